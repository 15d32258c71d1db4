/*
 * Declares a field-less network payload registered under the "sellara" / "third_ability"
 * identifier, and its type method hands back that identifier.
 */
package com.sellara;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Client -> server: fire the third power of whatever ring is equipped. */
public record ThirdPayload() implements class_8710 {

    public static final class_8710.class_9154<ThirdPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("sellara", "third_ability"));

    /**
     * The codec is built around one shared empty instance, since the record carries no data to
     * write or read.
     */
    public static final class_9139<class_9129, ThirdPayload> CODEC =
            class_9139.method_56431(new ThirdPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
