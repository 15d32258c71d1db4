// Stand-in for the game's lore component; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9290 {
    public class_9290(List<net.minecraft.class_5250> a0) { }
    protected class_9290() { }
}
