// Stand-in for the game's server play connection of a player; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class ServerPlayNetworkHandler {
    public void method_14363(double a0, double a1, double a2, double a3, float a4) {  }
    public void method_14364(net.minecraft.Packet a0) {  }
    public net.minecraft.class_3222 method_32311() { return null; }
    protected ServerPlayNetworkHandler() { }
}
