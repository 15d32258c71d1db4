// Stand-in for the game's 3D vector; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_243 {
    public class_243(double a0, double a1, double a2) { }
    public double field_1350;
    public double field_1351;
    public double field_1352;
    public net.minecraft.class_243 method_1019(net.minecraft.class_243 a0) { return null; }
    public net.minecraft.class_243 method_1021(double a0) { return null; }
    public double method_1027() { return 0; }
    public net.minecraft.class_243 method_1029() { return null; }
    protected class_243() { }
}
