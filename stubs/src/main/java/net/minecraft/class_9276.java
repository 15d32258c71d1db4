// Stand-in for the game's bundle contents component; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9276 {
    public List<net.minecraft.class_1799> method_57421() { return null; }
    public boolean method_57429() { return false; }
    protected class_9276() { }
}
