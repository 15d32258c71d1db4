// Stand-in for the game's formatting (colour); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_124 {
    public static net.minecraft.class_124 field_1054;
    public static net.minecraft.class_124 field_1060;
    public static net.minecraft.class_124 field_1061;
    public static net.minecraft.class_124 field_1063;
    public static net.minecraft.class_124 field_1064;
    public static net.minecraft.class_124 field_1065;
    public static net.minecraft.class_124 field_1067;
    public static net.minecraft.class_124 field_1074;
    public static net.minecraft.class_124 field_1075;
    public static net.minecraft.class_124 field_1076;
    public static net.minecraft.class_124 field_1077;
    public static net.minecraft.class_124 field_1078;
    public static net.minecraft.class_124 field_1080;
    protected class_124() { }
}
