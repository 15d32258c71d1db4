// Stand-in for the game's inventory screen; holds only what this mod calls.
package net.minecraft;

/** The survival inventory screen. */
public class class_490 extends class_465 {
    public class_490() {
        super(class_2561.method_43470("Inventory"));
    }

    /** The background is a texture: nothing is recorded for it here. */
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
    }
}
