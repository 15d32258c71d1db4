// Stand-in for Mojang's argument builder; holds only what this mod calls.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public abstract class ArgumentBuilder<S, T extends com.mojang.brigadier.builder.ArgumentBuilder<S, T>> {
    public T executes(com.mojang.brigadier.Command<S> a0) { return null; }
    public T then(com.mojang.brigadier.builder.ArgumentBuilder<S, ?> a0) { return null; }
    protected ArgumentBuilder() { }
}
