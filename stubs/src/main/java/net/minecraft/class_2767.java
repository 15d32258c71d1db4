// Stand-in for the game's play-sound packet; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2767 implements net.minecraft.Packet {
    public class_2767(net.minecraft.class_6880<net.minecraft.class_3414> a0, net.minecraft.class_3419 a1, double a2, double a3, double a4, float a5, float a6, long a7) { }
    protected class_2767() { }
}
