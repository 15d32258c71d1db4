// Stand-in for the game's built-in registries; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_7923 {
    public static net.minecraft.class_2378<net.minecraft.class_3414> field_41172;
    public static net.minecraft.class_2378<net.minecraft.class_1291> field_41174;
    public static net.minecraft.class_2378<net.minecraft.Block> field_41175;
    public static net.minecraft.class_2378<net.minecraft.class_1299<?>> field_41177;
    public static net.minecraft.class_2378<net.minecraft.class_1792> field_41178;
    public static net.minecraft.class_2378<Object> field_41180;
    public static net.minecraft.class_2378<net.minecraft.class_1865<?>> field_41189;
    public static net.minecraft.class_2378<net.minecraft.EntityAttribute> field_41190;
    public static net.minecraft.class_2378<net.minecraft.class_9331<?>> field_49658;
    protected class_7923() { }
}
