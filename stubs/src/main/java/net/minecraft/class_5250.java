// Stand-in for the game's mutable text; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5250 extends net.minecraft.class_2561 {
    public net.minecraft.class_5250 method_10852(net.minecraft.class_2561 a0) { return null; }
    public net.minecraft.class_5250 method_27692(net.minecraft.class_124 a0) { return null; }
    public net.minecraft.class_5250 method_27695(net.minecraft.class_124... a0) { return null; }
    protected class_5250() { }
}
