// Stand-in for Mojang's literal node builder; holds only what this mod calls.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class LiteralArgumentBuilder<S> extends com.mojang.brigadier.builder.ArgumentBuilder<S, com.mojang.brigadier.builder.LiteralArgumentBuilder<S>> {
    protected LiteralArgumentBuilder() { }
}
