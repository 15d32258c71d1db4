// Stand-in for the game's sound events (constants); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_3417 {
    public static net.minecraft.class_3414 field_14703;
    public static net.minecraft.class_3414 field_14709;
    public static net.minecraft.class_3414 field_14978;
    public static net.minecraft.class_3414 field_15067;
    public static net.minecraft.class_3414 field_15231;
    public static net.minecraft.class_3414 field_49784;
    public static net.minecraft.class_3414 field_49785;
    protected class_3417() { }
}
