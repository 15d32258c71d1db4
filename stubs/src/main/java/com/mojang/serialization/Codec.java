// Stand-in for Mojang's codec (persistence); holds only what this mod calls.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface Codec<A> {
    public static com.mojang.serialization.Codec<Boolean> BOOL = null;
    public static com.mojang.serialization.Codec<Double> DOUBLE = null;
    public static com.mojang.serialization.Codec<Float> FLOAT = null;
    public static com.mojang.serialization.Codec<Integer> INT = null;
    public static com.mojang.serialization.Codec<String> STRING = null;
    static <K, V> com.mojang.serialization.Codec<Map<K, V>> unboundedMap(com.mojang.serialization.Codec<K> a0, com.mojang.serialization.Codec<V> a1) { return null; }
    default com.mojang.serialization.MapCodec<A> fieldOf(String a0) { return null; }
    default com.mojang.serialization.Codec<List<A>> listOf() { return null; }
}
