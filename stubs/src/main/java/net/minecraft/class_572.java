// Stand-in for the game's biped model; holds only what this mod calls.
package net.minecraft;

/** A humanoid: head, hat, body, two arms, two legs. */
public class class_572<S extends class_10042> extends class_583<S> {
    public class_572(class_630 root) {
        super(root);
    }

    /** The humanoid parts, each grown by the dilation, lifted by pivotOffsetY. */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        float y = pivotOffsetY;
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .method_32098(-4f, -8f, -4f, 8f, 8f, 8f, dilation), class_5603.method_32090(0f, y, 0f));
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0)
                .method_32098(-4f, -8f, -4f, 8f, 8f, 8f, new class_5605(dilation.radius() + 0.5f)),
                class_5603.method_32090(0f, y, 0f));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16)
                .method_32098(-4f, 0f, -2f, 8f, 12f, 4f, dilation), class_5603.method_32090(0f, y, 0f));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16)
                .method_32098(-3f, -2f, -2f, 4f, 12f, 4f, dilation), class_5603.method_32090(-5f, 2f + y, 0f));
        // The game mirrors the left arm's texture; this stub's builder has no mirroring, so both
        // arms use the same unmirrored UVs.
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16)
                .method_32098(-1f, -2f, -2f, 4f, 12f, 4f, dilation), class_5603.method_32090(5f, 2f + y, 0f));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16)
                .method_32098(-2f, 0f, -2f, 4f, 12f, 4f, dilation), class_5603.method_32090(-2f, 12f + y, 0f));
        // As with the arm, the game mirrors the left leg; this stub does not.
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16)
                .method_32098(-2f, 0f, -2f, 4f, 12f, 4f, dilation), class_5603.method_32090(2f, 12f + y, 0f));
        return data;
    }
}
