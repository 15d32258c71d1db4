// Stand-in for Mojang's record codec builder; holds only what this mod calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import java.util.function.Function;

/** Type-checks a record codec's fields; nothing is encoded. */
public final class RecordCodecBuilder<O, F> {
    public RecordCodecBuilder() {
    }

    /**
     * Runs the builder only to check types and returns an empty codec, unlike DataFixerUpper,
     * whose codec encodes and decodes records.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        builder.apply(new Instance<>());
        return new Codec<>() { };
    }

    public static final class Instance<O> {
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4,
                RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new P6<>();
        }
    }

    public static final class P6<O, T1, T2, T3, T4, T5, T6> {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> constructor) {
            return new RecordCodecBuilder<>();
        }
    }
}
