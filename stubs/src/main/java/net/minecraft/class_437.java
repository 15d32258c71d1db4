// Stand-in for the game's screen (mod subclasses); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_437 {
    public class_437(net.minecraft.class_5250 a0) { }
    public double field_22789;
    public int field_22790;
    public net.minecraft.TextRenderer field_22793;
    public void method_25394(net.minecraft.class_332 a0, int a1, int a2, float a3) {  }
    public void method_25419() {  }
    public boolean method_25421() { return false; }
    protected void method_25426() {  }
    public void method_37063(net.minecraft.class_4185 a0) {  }
    protected class_437() { }
}
