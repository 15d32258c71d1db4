// Stand-in for the game's enchantment keys; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1893 {
    public static net.minecraft.class_5321<net.minecraft.class_1887> field_9130;
    public static net.minecraft.class_5321<net.minecraft.class_1887> field_9131;
    protected class_1893() { }
}
