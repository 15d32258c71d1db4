// Stand-in for the game's entity model; holds only what this mod calls.
package net.minecraft;

/** A model over a baked part tree. */
public class class_583<S extends class_10017> {
    private final class_630 root;

    public class_583(class_630 root) { this.root = root; }
    public class_630 root() { return root; }
}
