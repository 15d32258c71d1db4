package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Play the glitch screen for this many ticks. */
public record GlitchScreenPayload(int ticks) implements class_8710 {
    /**
     * Channel id "sellara:glitch_screen"; both sides must register it.
     */
    public static final class_8710.class_9154<GlitchScreenPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("sellara", "glitch_screen"));
    /**
     * Encoded as a single int holding the tick count.
     */
    public static final class_9139<class_9129, GlitchScreenPayload> CODEC =
            class_9139.method_56434(class_9135.field_48550, GlitchScreenPayload::ticks, GlitchScreenPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
