// Stand-in for the game's textured model data; holds only what this mod calls.
package net.minecraft;

/** Model data plus its texture size. */
public class class_5607 {
    private final class_5609 data;
    private final int textureWidth, textureHeight;

    private class_5607(class_5609 data, int textureWidth, int textureHeight) {
        this.data = data;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        return new class_5607(data, textureWidth, textureHeight);
    }

    /** Harness: the root model part. */
    public class_630 bake() { return data.method_32111().bake(); }
    public int textureWidth() { return textureWidth; }
    public int textureHeight() { return textureHeight; }
}
