// Stand-in for the game's raycast hit result; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_239 {
    public net.minecraft.class_243 method_17784() { return null; }
    protected class_239() { }
}
