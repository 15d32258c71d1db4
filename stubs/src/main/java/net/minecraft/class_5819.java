// Stand-in for the game's random; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5819 {
    public int method_43048(int a0) { return 0; }
    public float method_43057() { return 0; }
    protected class_5819() { }
}
