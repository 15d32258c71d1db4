// Stand-in for the game's item entity (dropped stack); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1542 extends net.minecraft.class_1297 {
    public class_1542(net.minecraft.class_3218 a0, double a1, double a2, double a3, net.minecraft.class_1799 a4) { }
    protected class_1542() { }
}
