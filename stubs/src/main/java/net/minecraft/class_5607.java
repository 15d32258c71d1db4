// Stand-in for the game's textured model data; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5607 {
    public static net.minecraft.class_5607 method_32110(net.minecraft.class_5609 a0, int a1, int a2) { return null; }
    protected class_5607() { }
}
