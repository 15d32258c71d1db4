// Stand-in for the game's living entity renderer (mod subclasses); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_922<T, S, M> extends net.minecraft.class_897<T, S> {
    public class_922(net.minecraft.class_5617.class_5618 a0, M a1, float a2) { }
    public net.minecraft.class_2960 method_3885(S a0) { return null; }
    protected void method_4042(S a0, net.minecraft.class_4587 a1) {  }
    protected class_922() { }
}
