// Stand-in for the game's packet codecs (constants); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9135 {
    public static net.minecraft.class_9139<net.minecraft.class_9129, Boolean> field_48547;
    public static net.minecraft.class_9139<net.minecraft.class_9129, Byte> field_48548;
    public static net.minecraft.class_9139<net.minecraft.class_9129, Integer> field_48550;
    public static net.minecraft.class_9139<net.minecraft.class_9129, String> field_48554;
    protected class_9135() { }
}
