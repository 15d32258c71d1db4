// Stand-in for the game's key binding; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_304 {
    public class_304(String a0, net.minecraft.class_3675.class_307 a1, int a2, net.minecraft.class_304.class_11900 a3) { }
    public boolean method_1436() { return false; }
    public net.minecraft.class_2561 method_16007() { return null; }
    protected class_304() { }
    public static class class_11900 {
        public static net.minecraft.class_304.class_11900 method_74698(net.minecraft.class_2960 a0) { return null; }
        protected class_11900() { }
    }
}
