// Stand-in for the game's enchantments component; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9304 {
    public static net.minecraft.class_9304 field_49385;
    public double method_57536(net.minecraft.class_6880<net.minecraft.class_1887> a0) { return 0; }
    protected class_9304() { }
    public static class class_9305 {
        public class_9305(net.minecraft.class_9304 a0) { }
        public void method_57547(net.minecraft.class_6880<net.minecraft.class_1887> a0, int a1) {  }
        public net.minecraft.class_9304 method_57549() { return null; }
        protected class_9305() { }
    }
}
