// Stand-in for the game's zombie renderer; holds only what this mod calls.
package net.minecraft;

/** Draws zombies with the biped model and the zombie skin. */
public class class_968 extends class_922<class_1642, class_10042, class_572<class_10042>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/zombie/zombie.png");

    public class_968(class_5617.class_5618 context) {
        super(context, new class_572<>(class_5607.method_32110(
                class_572.method_32011(new class_5605(0f), 0f), 64, 64).bake()), 0.5f);
    }

    @Override
    public class_2960 method_3885(class_10042 state) {
        return TEXTURE;
    }

    @Override
    public class_10042 method_55269() {
        return new class_10042();
    }
}
