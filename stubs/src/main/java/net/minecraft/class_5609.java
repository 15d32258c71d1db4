// Stand-in for the game's model data; holds only what this mod calls.
package net.minecraft;

/** A model's part tree, from an empty root. */
public class class_5609 {
    private final class_5610 root = new class_5610(class_5606.method_32108(), class_5603.method_32090(0f, 0f, 0f));

    public class_5610 method_32111() {
        return root;
    }
}
