// Stand-in for the game's dust particle effect (color, scale); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2390 extends net.minecraft.class_2394 {
    public class_2390(int a0, float a1) { }
    protected class_2390() { }
}
