// Stand-in for Mojang's command executor; holds only what this mod calls.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface Command<S> {
    int run(com.mojang.brigadier.context.CommandContext<S> a0);
}
