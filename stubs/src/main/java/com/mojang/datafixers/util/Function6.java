// Stand-in for Mojang's 6-arg function; holds only what this mod calls.
package com.mojang.datafixers.util;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface Function6<T1, T2, T3, T4, T5, T6, R> {
    R apply(T1 a0, T2 a1, T3 a2, T4 a3, T5 a4, T6 a5);
}
