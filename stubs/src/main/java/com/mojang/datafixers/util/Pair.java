// Stand-in for Mojang's pair; holds only what this mod calls.
package com.mojang.datafixers.util;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class Pair<F, S> {
    public static <F, S> com.mojang.datafixers.util.Pair<F, S> of(F a0, S a1) { return null; }
    protected Pair() { }
}
