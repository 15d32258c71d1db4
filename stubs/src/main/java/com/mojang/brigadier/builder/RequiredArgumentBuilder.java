// Stand-in for Mojang's argument node builder; holds only what this mod calls.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class RequiredArgumentBuilder<S, T> extends com.mojang.brigadier.builder.ArgumentBuilder<S, com.mojang.brigadier.builder.RequiredArgumentBuilder<S, T>> {
    public com.mojang.brigadier.builder.RequiredArgumentBuilder<S, T> suggests(com.mojang.brigadier.suggestion.SuggestionProvider<S> a0) { return null; }
    protected RequiredArgumentBuilder() { }
}
