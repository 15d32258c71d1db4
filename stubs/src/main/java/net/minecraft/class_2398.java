// Stand-in for the game's particle types (constants); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2398 {
    public static net.minecraft.class_2394 field_11205;
    public static net.minecraft.class_2394 field_11214;
    public static net.minecraft.class_2394 field_11221;
    public static net.minecraft.class_2394 field_11236;
    public static net.minecraft.class_2394 field_11237;
    public static net.minecraft.class_2394 field_11240;
    public static net.minecraft.class_2394 field_11246;
    public static net.minecraft.class_2394 field_11249;
    public static net.minecraft.class_2394 field_17741;
    public static net.minecraft.class_2394 field_28013;
    public static net.minecraft.class_2394 field_28803;
    public static net.minecraft.class_2394 field_49139;
    protected class_2398() { }
}
