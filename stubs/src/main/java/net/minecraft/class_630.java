// Stand-in for the game's model part; holds only what this mod calls.
package net.minecraft;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A baked model part: cuboids, transform and named children. */
public class class_630 {
    private final List<class_5606.Cuboid> cuboids;
    private final class_5603 transform;
    private final Map<String, class_630> children;

    public class_630(List<class_5606.Cuboid> cuboids, class_5603 transform, Map<String, class_630> children) {
        this.cuboids = List.copyOf(cuboids);
        this.transform = transform;
        this.children = Collections.unmodifiableMap(children);
    }

    /** Harness: the named child; throws when there is none. */
    public class_630 child(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Map<String, class_630> children() { return children; }
    public List<class_5606.Cuboid> cuboids() { return cuboids; }
    public class_5603 transform() { return transform; }
}
