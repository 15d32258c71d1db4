// Stand-in for the game's player manager; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class PlayerManager {
    public net.minecraft.class_3222 method_14566(String a0) { return null; }
    public List<net.minecraft.class_3222> method_14571() { return null; }
    public void method_14581(net.minecraft.class_2703 a0) {  }
    public net.minecraft.class_3222 method_14602(UUID a0) { return null; }
    public void method_43514(net.minecraft.class_5250 a0, boolean a1) {  }
    protected PlayerManager() { }
}
