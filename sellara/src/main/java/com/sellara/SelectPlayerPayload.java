/*
 * Carries one picked player name from client to server. ID tags the payload, CODEC writes and
 * reads the name string, and SellaRa registers the pair for the client-to-server direction.
 */
package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Client → server: the name of the player that was picked. */
public record SelectPlayerPayload(String name) implements class_8710 {

    public static final class_8710.class_9154<SelectPlayerPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(SellaRa.MOD_ID, "select_player"));

    public static final class_9139<class_9129, SelectPlayerPayload> CODEC =
            class_9139.method_56434(class_9135.field_48554, SelectPlayerPayload::name, SelectPlayerPayload::new);

    /**
     * Returns the shared ID so the networking layer can match this payload with CODEC.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
