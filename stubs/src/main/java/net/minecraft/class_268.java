// Stand-in for the game's scoreboard team; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_268 {
    public void method_1135(boolean a0) {  }
    public void method_1141(net.minecraft.class_124 a0) {  }
    public String method_1197() { return null; }
    public Collection<String> method_1204() { return null; }
    protected class_268() { }
}
