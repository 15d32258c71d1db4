// Stand-in for the game's inventory screen; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_490 {
    public void method_2389(net.minecraft.class_332 a0, float a1, int a2, int a3) {  }
    protected class_490() { }
}
