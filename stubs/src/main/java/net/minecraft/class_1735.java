// Stand-in for the game's slot; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1735 {
    public net.minecraft.class_1799 method_7677() { return null; }
    public boolean method_7674(net.minecraft.class_1657 a0) { return false; }
    protected class_1735() { }
}
