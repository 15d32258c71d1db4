// Stand-in for the game's fireball projectile; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1674 extends net.minecraft.class_1297 {
    public class_1674(net.minecraft.class_3218 a0, net.minecraft.class_3222 a1, net.minecraft.class_243 a2, int a3) { }
    public void method_5814(double a0, double a1, double a2) {  }
    protected class_1674() { }
}
