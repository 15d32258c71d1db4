// Stand-in for the game's registry keys of registries; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_7924 {
    public static net.minecraft.class_5321<net.minecraft.class_2378<net.minecraft.class_1792>> field_41197;
    public static net.minecraft.class_5321<net.minecraft.class_2378<net.minecraft.class_1937>> field_41223;
    public static net.minecraft.class_5321<net.minecraft.class_2378<net.minecraft.class_1887>> field_41265;
    public static net.minecraft.class_5321<net.minecraft.class_2378<net.minecraft.class_8110>> field_42534;
    protected class_7924() { }
}
