package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Carries no data; its arrival is the whole message, sent client to server and registered for play
 * in the mod initializer.
 */
public record AbilityPayload() implements class_8710 {
    public static final class_8710.class_9154<AbilityPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(SellaRa.MOD_ID, "ability"));
    public static final class_9139<class_9129, AbilityPayload> CODEC =
            class_9139.method_56431(new AbilityPayload());
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
