// Stand-in for the game's cuboid dilation; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5605 {
    public class_5605(float a0) { }
    protected class_5605() { }
}
