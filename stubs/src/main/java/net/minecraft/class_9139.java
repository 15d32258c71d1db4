// Stand-in for the game's packet codec; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface class_9139<B, V> {
    static <B, V> net.minecraft.class_9139<B, V> method_56431(V a0) { return null; }
    static <B, C, T1> net.minecraft.class_9139<B, C> method_56434(net.minecraft.class_9139<? super B, T1> a0, Function<C, T1> a1, Function<T1, C> a2) { return null; }
    static <B, C, T1, T2> net.minecraft.class_9139<B, C> method_56435(net.minecraft.class_9139<? super B, T1> a0, Function<C, T1> a1, net.minecraft.class_9139<? super B, T2> a2, Function<C, T2> a3, BiFunction<T1, T2, C> a4) { return null; }
    static <B, C, T1, T2, T3> net.minecraft.class_9139<B, C> method_56436(net.minecraft.class_9139<? super B, T1> a0, Function<C, T1> a1, net.minecraft.class_9139<? super B, T2> a2, Function<C, T2> a3, net.minecraft.class_9139<? super B, T3> a4, Function<C, T3> a5, com.mojang.datafixers.util.Function3<T1, T2, T3, C> a6) { return null; }
}
