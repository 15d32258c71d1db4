// Stand-in for Mojang's codec (persistence); holds only what this mod calls.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** Nothing is saved here: a codec is only a marker handed to persistent attachments. */
public interface Codec<A> {
    Codec<Boolean> BOOL = new Codec<>() { };
    Codec<Double> DOUBLE = new Codec<>() { };
    Codec<Float> FLOAT = new Codec<>() { };
    Codec<Integer> INT = new Codec<>() { };
    Codec<String> STRING = new Codec<>() { };

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() { };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() { };
    }

    default Codec<List<A>> listOf() {
        return new Codec<>() { };
    }
}
