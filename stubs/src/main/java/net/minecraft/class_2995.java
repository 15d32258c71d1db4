// Stand-in for the game's scoreboard; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2995 {
    public net.minecraft.class_268 method_1153(String a0) { return null; }
    public void method_1157(String a0, net.minecraft.class_268 a1) {  }
    public net.minecraft.class_268 method_1164(String a0) { return null; }
    public net.minecraft.class_268 method_1171(String a0) { return null; }
    public void method_1172(String a0, net.minecraft.class_268 a1) {  }
    protected class_2995() { }
}
