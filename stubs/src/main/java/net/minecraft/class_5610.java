// Stand-in for the game's model part data; holds only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** One part of a model's data: cuboids, transform and named children. */
public class class_5610 {
    private final class_5606 cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(class_5606 cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    /** Adds (or replaces) the named child and returns it. */
    public class_5610 method_32117(String name, class_5606 cuboids, class_5603 transform) {
        class_5610 child = new class_5610(cuboids, transform);
        children.put(name, child);
        return child;
    }

    /** Harness: the model part this data describes. */
    public class_630 bake() {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake()));
        return new class_630(cuboids.cuboids(), transform, baked);
    }
}
