// Stand-in for Mojang's string argument type; holds only what this mod calls.
package com.mojang.brigadier.arguments;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class StringArgumentType implements com.mojang.brigadier.arguments.ArgumentType<String> {
    public static String getString(com.mojang.brigadier.context.CommandContext<?> a0, String a1) { return null; }
    public static com.mojang.brigadier.arguments.StringArgumentType word() { return null; }
    protected StringArgumentType() { }
}
