// Stand-in for the game's screen handler (mixin invoker target); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1703 {
    protected net.minecraft.class_1735 method_7621(net.minecraft.class_1735 a0) { return null; }
    public void method_34254(net.minecraft.class_1799 a0) {  }
    public net.minecraft.class_1799 method_34255() { return null; }
    protected class_1703() { }
}
