// Stand-in for the game's player; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1657 extends net.minecraft.class_1309 {
    public void method_6019(net.minecraft.class_1268 a0) {  }
    public net.minecraft.class_1799 method_6047() { return null; }
    protected class_1657() { }
}
