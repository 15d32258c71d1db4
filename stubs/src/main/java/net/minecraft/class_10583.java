// Stand-in for the game's entity-reference resolver (owner ref -> living); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_10583 {
    public static net.minecraft.class_1309 method_73301(Object a0, net.minecraft.class_3218 a1) { return null; }
    protected class_10583() { }
}
