// Stand-in for the game's command manager (literal/argument builders); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2170 {
    public static <T> com.mojang.brigadier.builder.RequiredArgumentBuilder<net.minecraft.class_2168, T> method_9244(String a0, com.mojang.brigadier.arguments.ArgumentType<T> a1) { return null; }
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder<net.minecraft.class_2168> method_9247(String a0) { return null; }
    protected class_2170() { }
}
