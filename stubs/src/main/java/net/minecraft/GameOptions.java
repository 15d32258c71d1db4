// Stand-in for the game's game options; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class GameOptions {
    public boolean field_1842;
    public void method_31043(net.minecraft.class_5498 a0) {  }
    public net.minecraft.class_5498 method_31044() { return null; }
    protected GameOptions() { }
}
