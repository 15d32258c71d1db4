// Stand-in for the game's registry key; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5321<T> {
    public static <T> net.minecraft.class_5321<T> method_29179(net.minecraft.class_5321<? extends net.minecraft.class_2378<T>> a0, net.minecraft.class_2960 a1) { return null; }
    public static <T> net.minecraft.class_5321<net.minecraft.class_2378<T>> method_29180(net.minecraft.class_2960 a0) { return null; }
    public net.minecraft.class_2960 method_29177() { return null; }
    protected class_5321() { }
}
