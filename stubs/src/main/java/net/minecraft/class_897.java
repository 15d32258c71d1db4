// Stand-in for the game's entity renderer; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_897<T, S> {
    public S method_55269() { return null; }
    public boolean method_3933(net.minecraft.class_1297 a0, net.minecraft.class_4604 a1, double a2, double a3, double a4) { return false; }
    protected class_897() { }
}
