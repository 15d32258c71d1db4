// Stand-in for the game's living entity; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1309 extends net.minecraft.class_1297 {
    public double method_17682() { return 0; }
    public net.minecraft.class_243 method_18798() { return null; }
    public void method_18799(net.minecraft.class_243 a0) {  }
    public double method_20802() { return 0; }
    public void method_20803(double a0) {  }
    public float method_36454() { return 0; }
    public net.minecraft.class_5250 method_5476() { return null; }
    public net.minecraft.class_2561 method_5477() { return null; }
    public void method_5639(float a0) {  }
    public void method_5673(net.minecraft.class_1304 a0, net.minecraft.class_1799 a1) {  }
    public Set<String> method_5752() { return null; }
    public void method_5780(String a0) {  }
    public boolean method_5799() { return false; }
    public double method_5858(net.minecraft.class_1309 a0) { return 0; }
    public net.minecraft.class_1299<?> method_5864() { return null; }
    public net.minecraft.class_1324 method_5996(net.minecraft.class_6880<net.minecraft.EntityAttribute> a0) { return null; }
    public void method_6005(double a0, double a1, double a2) {  }
    public Object method_6016(net.minecraft.class_6880<net.minecraft.class_1291> a0) { return null; }
    public void method_6025(float a0) {  }
    public float method_6032() { return 0; }
    public void method_6033(double a0) {  }
    public boolean method_6059(net.minecraft.class_6880<net.minecraft.class_1291> a0) { return false; }
    public float method_6063() { return 0; }
    public void method_6092(net.minecraft.class_1293 a0) {  }
    public float method_6096() { return 0; }
    public net.minecraft.class_1293 method_6112(net.minecraft.class_6880<net.minecraft.class_1291> a0) { return null; }
    public net.minecraft.class_1799 method_6118(net.minecraft.class_1304 a0) { return null; }
    public void method_64397(net.minecraft.class_3218 a0, net.minecraft.class_1282 a1, float a2) {  }
    public boolean method_63628() { return false; }
    protected class_1309() { }
}
