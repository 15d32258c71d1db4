// Stand-in for the game's text; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2561 {
    public static net.minecraft.class_5250 method_43469(String a0, Object... a1) { return null; }
    public static net.minecraft.class_5250 method_43470(String a0) { return null; }
    public static net.minecraft.class_5250 method_43471(String a0) { return null; }
    public static net.minecraft.class_5250 method_43473() { return null; }
    public String getString() { return null; }
    public net.minecraft.class_5250 method_27694(UnaryOperator<net.minecraft.Style> a0) { return null; }
    protected class_2561() { }
}
