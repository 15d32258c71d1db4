// Stand-in for the game's vanilla items (constants); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1802 {
    public static net.minecraft.class_1792 field_22018;
    public static net.minecraft.class_1792 field_22019;
    public static net.minecraft.class_1792 field_22020;
    public static net.minecraft.class_1792 field_22021;
    public static net.minecraft.class_1792 field_22024;
    public static net.minecraft.class_1792 field_8137;
    public static net.minecraft.class_1792 field_8288;
    public static net.minecraft.class_1792 field_8598;
    public static net.minecraft.class_1792 field_8668;
    protected class_1802() { }
}
