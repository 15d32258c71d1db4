// Stand-in for the game's rarity; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1814 {
    public static net.minecraft.class_1814 field_8904;
    protected class_1814() { }
}
