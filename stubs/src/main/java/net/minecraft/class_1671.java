// Stand-in for the game's firework rocket entity; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1671 extends net.minecraft.class_1297 {
    public class_1671(net.minecraft.class_3218 a0, net.minecraft.class_1799 a1, net.minecraft.class_3222 a2) { }
    protected class_1671() { }
}
