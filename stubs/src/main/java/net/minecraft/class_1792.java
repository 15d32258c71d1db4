// Stand-in for the game's item; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1792 {
    public class_1792(net.minecraft.class_1792.class_1793 a0) { }
    public Object method_63680() { return null; }
    public net.minecraft.class_1269 method_7836(net.minecraft.class_1937 a0, net.minecraft.class_1657 a1, net.minecraft.class_1268 a2) { return null; }
    public boolean method_7840(net.minecraft.class_1799 a0, net.minecraft.class_1937 a1, net.minecraft.class_1309 a2, int a3) { return false; }
    public void method_7852(net.minecraft.class_1937 a0, net.minecraft.class_1309 a1, net.minecraft.class_1799 a2, int a3) {  }
    public net.minecraft.class_1839 method_7853(net.minecraft.class_1799 a0) { return null; }
    public int method_7881(net.minecraft.class_1799 a0, net.minecraft.class_1309 a1) { return 0; }
    protected class_1792() { }
    public static class class_1793 {
        public class_1793() { }
        public net.minecraft.class_1792.class_1793 method_24359() { return null; }
        public <T> net.minecraft.class_1792.class_1793 method_57349(net.minecraft.class_9331<T> a0, T a1) { return null; }
        public net.minecraft.class_1792.class_1793 method_63686(net.minecraft.class_5321<net.minecraft.class_1792> a0) { return null; }
        public net.minecraft.class_1792.class_1793 method_7889(int a0) { return null; }
        public net.minecraft.class_1792.class_1793 method_7894(net.minecraft.class_1814 a0) { return null; }
    }
}
