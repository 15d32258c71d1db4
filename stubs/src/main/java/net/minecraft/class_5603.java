// Stand-in for the game's model part transform; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5603 {
    public static Object method_32090(float a0, float a1, float a2) { return null; }
    public static Object method_32091(float a0, float a1, float a2, float a3, float a4, float a5) { return null; }
    protected class_5603() { }
}
