// Stand-in for the game's living entity renderer; holds only what this mod calls.
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>>
        extends class_897<T, S> {
    private final M model;
    private final float shadowRadius;

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    /** The skin to draw the state with. */
    public abstract class_2960 method_3885(S state);

    /** Scales the model before it is drawn. */
    protected void method_4042(S state, class_4587 matrices) {
    }

    /** Harness: the matrix stack after the scale hook ran for the state. */
    public class_4587 transformFor(S state) {
        class_4587 matrices = new class_4587();
        method_4042(state, matrices);
        return matrices;
    }

    public M model() { return model; }
    public float shadowRadius() { return shadowRadius; }
}
