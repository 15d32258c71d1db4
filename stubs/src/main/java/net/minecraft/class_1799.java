// Stand-in for the game's item stack; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1799 {
    public class_1799(net.minecraft.class_1792 a0) { }
    public class_1799(net.minecraft.class_1792 a0, int a1) { }
    public static com.mojang.serialization.Codec<net.minecraft.class_1799> field_49266;
    public static net.minecraft.class_9139<? super net.minecraft.class_9129,net.minecraft.class_1799> field_49268;
    public static net.minecraft.class_1799 field_8037;
    public boolean method_31574(net.minecraft.class_1792 a0) { return false; }
    public <T> T method_57379(net.minecraft.class_9331<? super T> a0, T a1) { return null; }
    public boolean method_57826(net.minecraft.class_9331<?> a0) { return false; }
    public <T> T method_58694(net.minecraft.class_9331<? extends T> a0) { return null; }
    public net.minecraft.class_1792 method_7909() { return null; }
    public void method_7934(int a0) {  }
    public void method_7939(int a0) {  }
    public int method_7947() { return 0; }
    public boolean method_7960() { return false; }
    public net.minecraft.class_2561 method_7964() { return null; }
    public net.minecraft.class_1799 method_7971(int a0) { return null; }
    public net.minecraft.class_1799 method_7972() { return null; }
    public void method_7978(net.minecraft.class_6880<net.minecraft.class_1887> a0, int a1) {  }
    protected class_1799() { }
}
