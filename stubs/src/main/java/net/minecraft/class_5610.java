// Stand-in for the game's model part data; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5610 {
    public net.minecraft.class_5610 method_32117(String a0, net.minecraft.class_5606 a1, Object a2) { return null; }
    protected class_5610() { }
}
