package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Cooldown for one ring slot, in ticks. */
public record CooldownPayload(byte slot, int ticks) implements class_8710 {
    /**
     * Channel id "sellara:cooldown"; slot is written as a byte, then ticks as an int.
     */
    public static final class_8710.class_9154<CooldownPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("sellara", "cooldown"));
    /**
     * Field order must match the reader on the other side.
     */
    public static final class_9139<class_9129, CooldownPayload> CODEC = class_9139.method_56435(
        class_9135.field_48548, CooldownPayload::slot,
        class_9135.field_48550, CooldownPayload::ticks,
        CooldownPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
