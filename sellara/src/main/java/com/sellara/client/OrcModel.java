package com.sellara.client;

import net.minecraft.class_10034;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_572;
import net.minecraft.class_630;

/** The standard humanoid model, used so the orc-family mobs render as a
 * plain zombie-like body (client-only). */
public class OrcModel extends class_572<class_10034> {
    /**
     * Layer id must match the registration in the client initializer and the lookup in
     * OrcRenderer.
     */
    public static final class_5601 LAYER = new class_5601(class_2960.method_60655("sellara", "orcmodel"), "main");

    public OrcModel(class_630 root) {
        super(root);
    }

    public static class_5607 data() {
        // No dilation and no vertical offset, on a 64x64 texture; orc textures must use that
        // layout.
        return class_5607.method_32110(class_572.method_32011(new class_5605(0.0f), 0.0f), 64, 64);
    }
}
