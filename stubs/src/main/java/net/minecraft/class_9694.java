// Stand-in for the game's crafting recipe input (grid); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9694 {
    public double method_59983() { return 0; }
    public net.minecraft.class_1799 method_59984(int a0) { return null; }
    public int method_59990() { return 0; }
    protected class_9694() { }
}
