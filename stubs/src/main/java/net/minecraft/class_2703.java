// Stand-in for the game's player-list (tab list) packet; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2703 implements net.minecraft.Packet {
    public class_2703(net.minecraft.class_2703.class_5893 a0, net.minecraft.class_3222 a1) { }
    public static net.minecraft.class_2703 method_43886(List<net.minecraft.class_3222> a0) { return null; }
    protected List<net.minecraft.class_2703.class_2705> field_12369;
    protected class_2703() { }
    public static class class_2705 {
        public class_2705(Object a0, com.mojang.authlib.GameProfile a1, boolean a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) { }
        public Object comp_1106() { return null; }
        public com.mojang.authlib.GameProfile comp_1107() { return null; }
        public Object comp_1109() { return null; }
        public Object comp_1110() { return null; }
        public Object comp_1111() { return null; }
        public Object comp_1112() { return null; }
        public Object comp_2889() { return null; }
        public Object comp_3324() { return null; }
        protected class_2705() { }
    }
    public static class class_5893 {
        public static net.minecraft.class_2703.class_5893 field_40700;
        protected class_5893() { }
    }
}
