// Stand-in for the game's crafting result slot; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1734 {
    public void method_7667(net.minecraft.class_1657 a0, net.minecraft.class_1799 a1) {  }
    protected class_1734() { }
}
