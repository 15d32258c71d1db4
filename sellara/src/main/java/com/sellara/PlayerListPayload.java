/*
 * Carries a title and a names string as a custom network payload, encoded and decoded by a codec
 * that handles the two strings in a fixed order.
 */
package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A titled list of player names. */
public record PlayerListPayload(String title, String names) implements class_8710 {

    /**
     * Returned by method_56479, so every instance of this record reports this one id.
     */
    public static final class_8710.class_9154<PlayerListPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(
                    "sellara", "player_list"));

    /**
     * Writes title, then names, and rebuilds the record by passing them to the constructor in that
     * order; swapping the two getter pairs would swap the fields on decode.
     */
    public static final class_9139<class_9129, PlayerListPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, PlayerListPayload::title,
                    class_9135.field_48554, PlayerListPayload::names,
                    PlayerListPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
