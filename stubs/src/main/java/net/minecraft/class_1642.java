// Stand-in for the game's zombie (summon base class); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1642 extends net.minecraft.class_1588 {
    public class_1642(net.minecraft.class_1299<? extends net.minecraft.class_1642> a0, net.minecraft.class_1937 a1) { }
    public boolean field_6252;
    public static Object method_26940() { return null; }
    public boolean method_7209() { return false; }
    public boolean method_7216() { return false; }
    protected class_1642() { }
}
