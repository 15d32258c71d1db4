// Stand-in for the game's game mode; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1934 {
    public static net.minecraft.class_1934 field_9215;
    public static net.minecraft.class_1934 field_9219;
    protected class_1934() { }
}
