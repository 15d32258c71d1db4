// Stand-in for Mojang's command dispatcher; holds only what this mod calls.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class CommandDispatcher<S> {
    public Object register(com.mojang.brigadier.builder.LiteralArgumentBuilder<S> a0) { return null; }
    protected CommandDispatcher() { }
}
