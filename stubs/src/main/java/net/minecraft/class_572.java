// Stand-in for the game's biped model (mod subclasses); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_572<S> extends net.minecraft.class_583<S> {
    public class_572(net.minecraft.class_630 a0) { }
    public static net.minecraft.class_5609 method_32011(net.minecraft.class_5605 a0, float a1) { return null; }
    protected class_572() { }
}
