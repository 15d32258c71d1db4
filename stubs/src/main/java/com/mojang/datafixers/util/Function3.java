// Stand-in for Mojang's 3-arg function; holds only what this mod calls.
package com.mojang.datafixers.util;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface Function3<T1, T2, T3, R> {
    R apply(T1 a0, T2 a1, T3 a2);
}
