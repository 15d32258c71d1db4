// Stand-in for the game's special crafting recipe (mod subclasses); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1852 {
    public class_1852(net.minecraft.class_7710 a0) { }
    public boolean method_8115(net.minecraft.class_9694 a0, net.minecraft.class_1937 a1) { return false; }
    public net.minecraft.class_1799 method_8116(net.minecraft.class_9694 a0, net.minecraft.class_7225.class_7874 a1) { return null; }
    public net.minecraft.class_1865<? extends net.minecraft.class_1852> method_8119() { return null; }
    protected class_1852() { }
    public static class class_1866<T extends net.minecraft.class_1852> implements net.minecraft.class_1865<T> {
        public class_1866(net.minecraft.class_1852.class_1866.Factory<T> a0) { }
        protected class_1866() { }
        public static interface Factory<T extends net.minecraft.class_1852> {
            T create(net.minecraft.class_7710 a0);
        }
    }
}
