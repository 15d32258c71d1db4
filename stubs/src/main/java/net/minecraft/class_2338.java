// Stand-in for the game's block position; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2338 {
    public class_2338(double a0, double a1, double a2) { }
    public static net.minecraft.class_2338 method_49637(double a0, double a1, double a2) { return null; }
    public double method_10260() { return 0; }
    public double method_10263() { return 0; }
    public double method_10264() { return 0; }
    protected class_2338() { }
    public static class class_2339 extends net.minecraft.class_2338 {
        public class_2339() { }
        public void method_10103(int a0, int a1, int a2) {  }
    }
}
