// Stand-in for the game's attribute instance; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1324 {
    public void method_26835(net.minecraft.class_1322 a0) {  }
    public boolean method_6196(net.minecraft.class_2960 a0) { return false; }
    public void method_6200(net.minecraft.class_2960 a0) {  }
    protected class_1324() { }
}
