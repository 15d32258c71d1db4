// Stand-in for the game's server player; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_3222 extends net.minecraft.class_1657 {
    public net.minecraft.ServerPlayNetworkHandler field_13987;
    public double field_6017;
    public net.minecraft.class_1703 field_7512;
    public void method_14224(net.minecraft.class_3222 a0) {  }
    public double method_23320() { return 0; }
    public void method_23668() {  }
    public boolean method_24828() { return false; }
    public net.minecraft.class_1661 method_31548() { return null; }
    public net.minecraft.PlayerAbilities method_31549() { return null; }
    public float method_36455() { return 0; }
    public void method_48105(net.minecraft.class_3218 a0, double a1, double a2, double a3, Set<Object> a4, double a5, float a6, boolean a7) {  }
    public net.minecraft.class_3218 method_51469() { return null; }
    public int method_5628() { return 0; }
    public void method_5648(boolean a0) {  }
    public net.minecraft.class_243 method_5720() { return null; }
    public net.minecraft.class_239 method_5745(double a0, float a1, boolean a2) { return null; }
    public double method_5791() { return 0; }
    public net.minecraft.DataTracker method_5841() { return null; }
    public net.minecraft.class_1799 method_5998(net.minecraft.class_1268 a0) { return null; }
    public List<net.minecraft.class_1293> method_6026() { return null; }
    public net.minecraft.class_1799 method_6030() { return null; }
    public float method_6067() { return 0; }
    public void method_6073(float a0) {  }
    public net.minecraft.class_1799 method_6079() { return null; }
    public boolean method_6115() { return false; }
    public boolean method_6128() { return false; }
    public boolean method_7325() { return false; }
    public com.mojang.authlib.GameProfile method_7334() { return null; }
    public void method_7336(net.minecraft.class_1934 a0) {  }
    public void method_7353(net.minecraft.class_5250 a0, boolean a1) {  }
    public void method_7355() {  }
    protected class_3222() { }
}
