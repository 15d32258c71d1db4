// Stand-in for the game's damage source factory; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class DamageSources {
    public net.minecraft.class_1282 method_48802(net.minecraft.class_3222 a0) { return null; }
    protected DamageSources() { }
}
