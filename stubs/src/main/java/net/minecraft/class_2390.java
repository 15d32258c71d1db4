// Stand-in for the game's dust particle effect; holds only what this mod calls.
package net.minecraft;

/** Dust of one colour (packed 0xRRGGBB) and size. */
public class class_2390 extends class_2394 {
    private final int color;
    private final float scale;

    /**
     * The scale is stored as given; the game clamps it to 0.01 to 4.
     */
    public class_2390(int color, float scale) {
        super(class_2960.method_60655("minecraft", "dust"));
        this.color = color;
        this.scale = scale;
    }

    public int color() {
        return color;
    }

    public float scale() {
        return scale;
    }
}
