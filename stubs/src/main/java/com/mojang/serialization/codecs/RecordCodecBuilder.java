// Stand-in for Mojang's record codec builder; holds only what this mod calls.
package com.mojang.serialization.codecs;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class RecordCodecBuilder<O, F> {
    public static <O> com.mojang.serialization.Codec<O> create(Function<com.mojang.serialization.codecs.RecordCodecBuilder.Instance<O>, ? extends com.mojang.serialization.codecs.RecordCodecBuilder<O, O>> a0) { return null; }
    protected RecordCodecBuilder() { }
    public static class Instance<O> {
        public <T1, T2, T3, T4, T5, T6> com.mojang.serialization.codecs.RecordCodecBuilder.P6<O, T1, T2, T3, T4, T5, T6> group(com.mojang.serialization.codecs.RecordCodecBuilder<O, T1> a0, com.mojang.serialization.codecs.RecordCodecBuilder<O, T2> a1, com.mojang.serialization.codecs.RecordCodecBuilder<O, T3> a2, com.mojang.serialization.codecs.RecordCodecBuilder<O, T4> a3, com.mojang.serialization.codecs.RecordCodecBuilder<O, T5> a4, com.mojang.serialization.codecs.RecordCodecBuilder<O, T6> a5) { return null; }
        protected Instance() { }
    }
    public static class P6<O, T1, T2, T3, T4, T5, T6> {
        public com.mojang.serialization.codecs.RecordCodecBuilder<O, O> apply(com.mojang.serialization.codecs.RecordCodecBuilder.Instance<O> a0, com.mojang.datafixers.util.Function6<T1, T2, T3, T4, T5, T6, O> a1) { return null; }
        protected P6() { }
    }
}
