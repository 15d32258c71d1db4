// Stand-in for the game's lightning bolt entity; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1538 extends net.minecraft.class_1297 {
    public void method_6961(net.minecraft.class_3222 a0) {  }
    protected class_1538() { }
}
