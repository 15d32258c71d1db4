// Stand-in for the game's damage type keys; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_8111 {
    public static net.minecraft.class_5321<net.minecraft.class_8110> field_42325;
    public static net.minecraft.class_5321<net.minecraft.class_8110> field_42326;
    public static net.minecraft.class_5321<net.minecraft.class_8110> field_42331;
    public static net.minecraft.class_5321<net.minecraft.class_8110> field_42332;
    public static net.minecraft.class_5321<net.minecraft.class_8110> field_42336;
    public static net.minecraft.class_5321<net.minecraft.class_8110> field_42345;
    protected class_8111() { }
}
