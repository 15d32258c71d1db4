// Stand-in for the game's interaction/action result (callback and item-use return value); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1269 {
    public static net.minecraft.class_1269 field_5811;
    public static net.minecraft.class_1269 field_5812;
    public static net.minecraft.class_1269 field_5814;
    protected class_1269() { }
}
