// Stand-in for the game's data component types (constants); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9334 {
    public static net.minecraft.class_9331<net.minecraft.class_9288> field_49622;
    public static net.minecraft.class_9331<net.minecraft.class_9290> field_49632;
    public static net.minecraft.class_9331<net.minecraft.class_9304> field_49633;
    public static net.minecraft.class_9331<Boolean> field_49641;
    public static net.minecraft.class_9331<net.minecraft.class_9304> field_49643;
    public static net.minecraft.class_9331<net.minecraft.class_9276> field_49650;
    public static net.minecraft.class_9331<?> field_50072;
    public static net.minecraft.class_9331<?> field_50077;
    protected class_9334() { }
}
