// Stand-in for the game's command source; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2168 {
    public net.minecraft.class_3222 method_44023() { return null; }
    public void method_9213(net.minecraft.class_5250 a0) {  }
    protected class_2168() { }
}
