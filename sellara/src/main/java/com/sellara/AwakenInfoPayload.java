package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server -> client: the awakening info screen for the ring being upgraded. */
public record AwakenInfoPayload(String title, String lines, boolean ready) implements class_8710 {
    /**
     * Channel id "sellara:awaken_info"; both sides must register it.
     */
    public static final class_8710.class_9154<AwakenInfoPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("sellara", "awaken_info"));
    /**
     * Fields are encoded in order title, lines, ready; the client must split lines on '\n' and
     * read the leading "1;" or "0;".
     */
    public static final class_9139<class_9129, AwakenInfoPayload> CODEC = class_9139.method_56436(
            class_9135.field_48554, AwakenInfoPayload::title,
            class_9135.field_48554, AwakenInfoPayload::lines,   // lines joined with '\n', each "1;text" met / "0;text" not
            class_9135.field_48547, AwakenInfoPayload::ready,
            AwakenInfoPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
