// Stand-in for the game's identifier (namespace:path); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2960 {
    public static net.minecraft.class_2960 method_60654(String a0) { return null; }
    public static net.minecraft.class_2960 method_60655(String a0, String a1) { return null; }
    public String method_12832() { return null; }
    protected class_2960() { }
}
