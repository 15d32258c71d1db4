// Stand-in for the game's block state; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2680 {
    public net.minecraft.Block method_26204() { return null; }
    public float method_26214(net.minecraft.class_3218 a0, net.minecraft.class_2338 a1) { return 0; }
    public boolean method_26215() { return false; }
    protected class_2680() { }
}
