// Stand-in for the game's axis-aligned box; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_238 {
    public class_238(double a0, double a1, double a2, double a3, double a4, double a5) { }
    protected class_238() { }
}
