// Stand-in for the game's entity type; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1299<T extends net.minecraft.class_1297> {
    public static net.minecraft.class_1299<net.minecraft.class_1538> field_6112;
    public T method_47821(net.minecraft.class_3218 a0, net.minecraft.class_2338 a1, net.minecraft.class_3730 a2) { return null; }
    public net.minecraft.class_1297 method_5883(net.minecraft.class_3218 a0, net.minecraft.class_3730 a1) { return null; }
    protected class_1299() { }
    public static interface EntityFactory<T extends net.minecraft.class_1297> {
        T create(net.minecraft.class_1299<T> a0, net.minecraft.class_1937 a1);
    }
    public static class class_1300<T extends net.minecraft.class_1297> {
        public static <T extends net.minecraft.class_1297> net.minecraft.class_1299.class_1300<T> method_5903(net.minecraft.class_1299.EntityFactory<T> a0, net.minecraft.class_1311 a1) { return null; }
        public net.minecraft.class_1299.class_1300<T> method_17687(float a0, float a1) { return null; }
        public net.minecraft.class_1299<T> method_5905(net.minecraft.class_5321<net.minecraft.class_1299<?>> a0) { return null; }
        protected class_1300() { }
    }
}
