// Stand-in for the game's handled (container) screen; holds only what this mod calls.
package net.minecraft;

/** A screen over a container, with its 176x166 background centred. */
public abstract class class_465 extends class_437 {
    /** Left edge of the background. */
    protected int field_2776;
    /** Top edge of the background. */
    protected int field_2800;

    protected class_465(class_2561 title) {
        super(title);
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - 176) / 2;
        field_2800 = (field_22790 - 166) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Unlike the game, this draws only the background, with no slots, items or labels.
        method_2389(context, delta, mouseX, mouseY);
    }

    /** Draws the background. */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);
}
