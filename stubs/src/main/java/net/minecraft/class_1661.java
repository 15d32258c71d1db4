// Stand-in for the game's player inventory; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1661 {
    public net.minecraft.class_1799 method_5438(int a0) { return null; }
    public int method_5439() { return 0; }
    public void method_5447(int a0, net.minecraft.class_1799 a1) {  }
    public double method_7376() { return 0; }
    public boolean method_7379(net.minecraft.class_1799 a0) { return false; }
    public void method_7398(net.minecraft.class_1799 a0) {  }
    protected class_1661() { }
}
