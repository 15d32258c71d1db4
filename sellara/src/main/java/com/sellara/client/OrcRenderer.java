/*
 * Draws an orc-family mob with the shared humanoid OrcModel and a texture path built from a name,
 * so one class serves several entity types.
 */
package com.sellara.client;

import net.minecraft.class_10034;
import net.minecraft.class_1642;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_922;

/** Renders an orc-family mob as a humanoid with its own texture. */
public class OrcRenderer extends class_922<class_1642, class_10034, OrcModel> {
    private final class_2960 texture;

    public OrcRenderer(class_5617.class_5618 context, String name) {
        super(context, new OrcModel(context.method_32167(OrcModel.LAYER)), 0.5f);
        // For example, name "troll" gives sellara:textures/entity/troll.png, and every render
        // state gets this same texture.
        this.texture = class_2960.method_60655("sellara", "textures/entity/" + name + ".png");
    }

    @Override
    public class_2960 method_3885(class_10034 state) {
        return texture;
    }

    @Override
    public class_10034 method_55269() {
        return new class_10034();
    }
}
