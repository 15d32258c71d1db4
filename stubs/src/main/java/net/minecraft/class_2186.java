// Stand-in for the game's entity/player argument type; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2186 {
    public static com.mojang.brigadier.arguments.ArgumentType<?> method_9305() { return null; }
    public static net.minecraft.class_3222 method_9315(com.mojang.brigadier.context.CommandContext<net.minecraft.class_2168> a0, String a1) { return null; }
    protected class_2186() { }
}
