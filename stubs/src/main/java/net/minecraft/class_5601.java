// Stand-in for the game's model layer id; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5601 {
    public class_5601(net.minecraft.class_2960 a0, String a1) { }
    protected class_5601() { }
}
