// Stand-in for the game's matrix stack; holds only what this mod calls.
package net.minecraft;

/** Only the scale is kept. */
public class class_4587 {
    private final float[] scale = {1f, 1f, 1f};

    public void method_22905(float x, float y, float z) {
        scale[0] *= x;
        scale[1] *= y;
        scale[2] *= z;
    }

    /** Harness: the accumulated scale (x, y, z). */
    public float[] scale() {
        return scale.clone();
    }
}
