// Stand-in for the game's structure placement (mixin target); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_6874 {
    protected int method_41645() { return 0; }
    public boolean method_41639(net.minecraft.class_7869 a0, int a1, int a2) { return false; }
    protected class_6874() { }
}
