// Stand-in for the game's status effect instance; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1293 {
    public class_1293(net.minecraft.class_6880<net.minecraft.class_1291> a0, int a1, int a2, boolean a3, boolean a4, boolean a5) { }
    public boolean method_48559() { return false; }
    public double method_5578() { return 0; }
    public net.minecraft.class_6880<net.minecraft.class_1291> method_5579() { return null; }
    public double method_5584() { return 0; }
    protected class_1293() { }
}
