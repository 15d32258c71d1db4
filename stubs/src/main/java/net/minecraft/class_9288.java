// Stand-in for the game's container contents component; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9288 {
    public Stream<net.minecraft.class_1799> method_59712() { return null; }
    protected class_9288() { }
}
