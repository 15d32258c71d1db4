// Stand-in for the game's status effects (constants); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1294 {
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5898;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5899;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5900;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5901;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5904;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5905;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5907;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5909;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5910;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5911;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5912;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5913;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5914;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5918;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5920;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5922;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5923;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5924;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5925;
    public static net.minecraft.class_6880<net.minecraft.class_1291> field_5927;
    protected class_1294() { }
}
