// Stand-in for the game's entity spawn packet; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2604 implements net.minecraft.Packet {
    public class_2604(int a0, UUID a1, double a2, double a3, double a4, float a5, float a6, net.minecraft.class_1299<?> a7, int a8, net.minecraft.class_243 a9, double a10) { }
    protected class_2604() { }
}
