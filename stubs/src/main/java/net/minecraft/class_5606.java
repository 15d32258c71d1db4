// Stand-in for the game's model part (cuboid) builder; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5606 {
    public static net.minecraft.class_5606 method_32108() { return null; }
    public net.minecraft.class_5606 method_32098(float a0, float a1, float a2, float a3, float a4, float a5, net.minecraft.class_5605 a6) { return null; }
    public net.minecraft.class_5606 method_32101(int a0, int a1) { return null; }
    protected class_5606() { }
}
