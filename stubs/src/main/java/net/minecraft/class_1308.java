// Stand-in for the game's mob (has AI target/navigation); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1308 extends net.minecraft.class_1309 {
    public double method_5649(double a0, double a1, double a2) { return 0; }
    public void method_5804(net.minecraft.class_1297 a0) {  }
    public net.minecraft.class_1297 method_5854() { return null; }
    public net.minecraft.EntityNavigation method_5942() { return null; }
    public void method_5946(net.minecraft.class_1304 a0, float a1) {  }
    public net.minecraft.class_1309 method_5968() { return null; }
    public void method_5971() {  }
    public void method_5977(boolean a0) {  }
    public void method_5980(net.minecraft.class_1309 a0) {  }
    public boolean method_6057(net.minecraft.class_1309 a0) { return false; }
    public void method_6122(net.minecraft.class_1268 a0, net.minecraft.class_1799 a1) {  }
    protected class_1308() { }
}
