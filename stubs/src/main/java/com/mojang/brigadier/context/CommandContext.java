// Stand-in for Mojang's command context; holds only what this mod calls.
package com.mojang.brigadier.context;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class CommandContext<S> {
    public S getSource() { return null; }
    protected CommandContext() { }
}
