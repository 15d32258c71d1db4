// Stand-in for the game's villager; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1646 extends net.minecraft.class_1308 {
    protected void method_16918(net.minecraft.class_3218 a0) {  }
    protected void method_7237(net.minecraft.class_3218 a0) {  }
    protected boolean method_19188() { return false; }
    protected void method_19187() {  }
    protected void method_49695() {  }
    protected class_1646() { }
}
