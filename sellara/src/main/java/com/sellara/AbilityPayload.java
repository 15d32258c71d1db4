package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A ring ability use: the ability slot and whether shift was held. */
public record AbilityPayload(byte slot, boolean shift) implements class_8710 {
    /**
     * Channel id "sellara:ability"; client and server must register this same id for the
     * payload to route.
     */
    public static final class_8710.class_9154<AbilityPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("sellara", "ability"));
    /**
     * Wire order is slot then shift, matching the record components; reordering breaks older
     * peers.
     */
    public static final class_9139<class_9129, AbilityPayload> CODEC = class_9139.method_56435(
        class_9135.field_48548, AbilityPayload::slot,
        class_9135.field_48547, AbilityPayload::shift,
        AbilityPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
