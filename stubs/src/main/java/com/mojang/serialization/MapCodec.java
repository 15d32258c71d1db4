// Stand-in for Mojang's map codec (field); holds only what this mod calls.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public abstract class MapCodec<A> {
    public <O> com.mojang.serialization.codecs.RecordCodecBuilder<O, A> forGetter(Function<O, A> a0) { return null; }
    protected MapCodec() { }
}
