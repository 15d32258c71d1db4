// Stand-in for the game's a concrete biped renderer (mixin target); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_968 extends net.minecraft.class_922<net.minecraft.class_1309, net.minecraft.class_10042, Object> {
    public net.minecraft.class_2960 method_3885(net.minecraft.class_10042 a0) { return null; }
    protected class_968() { }
}
