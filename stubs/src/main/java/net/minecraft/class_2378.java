// Stand-in for the game's registry; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2378<T> {
    public static <V, T extends V> T method_10230(net.minecraft.class_2378<V> a0, net.minecraft.class_2960 a1, T a2) { return null; }
    public static <V, T extends V> T method_39197(net.minecraft.class_2378<V> a0, net.minecraft.class_5321<V> a1, T a2) { return null; }
    public net.minecraft.class_2960 method_10221(T a0) { return null; }
    public Optional<net.minecraft.class_6880.class_6883<T>> method_10223(net.minecraft.class_2960 a0) { return null; }
    public net.minecraft.class_6880.class_6883<T> method_46747(net.minecraft.class_5321<T> a0) { return null; }
    public T method_63535(net.minecraft.class_2960 a0) { return null; }
    protected class_2378() { }
}
