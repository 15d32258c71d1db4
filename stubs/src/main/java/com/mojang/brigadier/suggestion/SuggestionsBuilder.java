// Stand-in for Mojang's suggestions builder; holds only what this mod calls.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class SuggestionsBuilder {
    public CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> buildFuture() { return null; }
    public com.mojang.brigadier.suggestion.SuggestionsBuilder suggest(String a0) { return null; }
    protected SuggestionsBuilder() { }
}
