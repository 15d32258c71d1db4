// Stand-in for the game's damage source; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1282 {
    public class_1282(net.minecraft.class_6880<net.minecraft.class_8110> a0, net.minecraft.class_1297 a1) { }
    public boolean method_49708(net.minecraft.class_5321<net.minecraft.class_8110> a0) { return false; }
    public net.minecraft.class_1297 method_5529() { return null; }
    protected class_1282() { }
}
