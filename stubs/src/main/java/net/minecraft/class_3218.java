// Stand-in for the game's server world; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_3218 extends net.minecraft.class_1937 {
    public net.minecraft.class_5819 field_9229;
    public void method_14166(net.minecraft.class_3222 a0, net.minecraft.class_2394 a1, boolean a2, boolean a3, double a4, double a5, double a6, int a7, double a8, double a9, double a10, double a11) {  }
    public boolean method_23886() { return false; }
    public void method_43128(Object a0, double a1, double a2, double a3, net.minecraft.class_3414 a4, net.minecraft.class_3419 a5, float a6, float a7) {  }
    public net.minecraft.DamageSources method_48963() { return null; }
    public net.minecraft.GameRules method_64395() { return null; }
    public void method_65096(net.minecraft.class_2394 a0, double a1, double a2, double a3, int a4, double a5, double a6, double a7, double a8) {  }
    public net.minecraft.class_1297 method_66347(UUID a0) { return null; }
    public net.minecraft.class_2680 method_8320(net.minecraft.class_2338 a0) { return null; }
    public <T extends net.minecraft.class_1297> List<T> method_8390(Class<T> a0, net.minecraft.class_238 a1, Predicate<? super T> a2) { return null; }
    public net.minecraft.class_5819 method_8409() { return null; }
    public net.minecraft.server.MinecraftServer method_8503() { return null; }
    public void method_8649(net.minecraft.class_1297 a0) {  }
    public void method_8651(net.minecraft.class_2338 a0, boolean a1, net.minecraft.class_3222 a2) {  }
    protected class_3218() { }
}
