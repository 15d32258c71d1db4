// Stand-in for the game's dynamic registry manager; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class RegistryManager {
    public <T> net.minecraft.class_2378<T> method_30530(net.minecraft.class_5321<? extends net.minecraft.class_2378<? extends T>> a0) { return null; }
    protected RegistryManager() { }
}
