/*
 * Declares an empty client-to-server payload whose meaning comes only from its packet id in the
 * mod's namespace.
 */
package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** C2S: request for the soul-rip action. */
public record RipPayload() implements class_8710 {
    public static final class_8710.class_9154<RipPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(SellaRa.MOD_ID, "soul_rip"));
    /**
     * With no fields to write, decoding always yields the single instance created here.
     */
    public static final class_9139<class_9129, RipPayload> CODEC =
            class_9139.method_56431(new RipPayload());
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
