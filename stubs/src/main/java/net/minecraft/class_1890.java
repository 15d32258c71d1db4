// Stand-in for the game's enchantment helper; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1890 {
    public static int method_8225(net.minecraft.class_6880<net.minecraft.class_1887> a0, net.minecraft.class_1799 a1) { return 0; }
    protected class_1890() { }
}
