// Stand-in for Mojang's suggestion provider; holds only what this mod calls.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface SuggestionProvider<S> {
    CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> getSuggestions(com.mojang.brigadier.context.CommandContext<S> a0, com.mojang.brigadier.suggestion.SuggestionsBuilder a1);
}
