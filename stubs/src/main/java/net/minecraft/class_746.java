// Stand-in for the game's client player; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_746 extends net.minecraft.class_1657 {
    public boolean method_5715() { return false; }
    protected class_746() { }
}
