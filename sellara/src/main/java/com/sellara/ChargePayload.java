/*
 * A one-field record carried as a custom payload: CODEC rebuilds it from the single percent value,
 * and method_56479 hands back ID so the networking layer can route it.
 */
package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Hold-charge percentage. */
public record ChargePayload(int percent) implements class_8710 {
    /**
     * Channel id "sellara:charge"; the percent is sent as a single int.
     */
    public static final class_8710.class_9154<ChargePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("sellara", "charge"));
    /**
     * Any int round-trips unchanged; no range is enforced here.
     */
    public static final class_9139<class_9129, ChargePayload> CODEC =
        class_9139.method_56434(class_9135.field_48550, ChargePayload::percent, ChargePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
