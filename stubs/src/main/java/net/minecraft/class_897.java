// Stand-in for the game's entity renderer; holds only what this mod calls.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected class_897(class_5617.class_5618 context) {
    }

    /** A fresh state for one frame. */
    public abstract S method_55269();

    /** Whether the entity is drawn this frame. */
    public boolean method_3933(class_1297 entity, class_4604 frustum, double cameraX, double cameraY, double cameraZ) {
        // Always true here, while the game checks render distance and the frustum.
        return true;
    }
}
