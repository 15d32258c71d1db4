// Stand-in for the game's model data; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5609 {
    public class_5609() { }
    public net.minecraft.class_5610 method_32111() { return null; }
}
