// Stand-in for the game's equipment slot (enum); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public enum class_1304 {
    ;
    public static net.minecraft.class_1304 method_5924(String a0) { return null; }
}
