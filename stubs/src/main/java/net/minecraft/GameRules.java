// Stand-in for the game's game rules; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class GameRules {
    public boolean method_76185(net.minecraft.class_1928 a0) { return false; }
    protected GameRules() { }
}
