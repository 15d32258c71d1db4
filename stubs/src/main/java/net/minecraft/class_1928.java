// Stand-in for the game's game rules holder / rule keys; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1928 {
    public static net.minecraft.class_1928 field_19389;
    protected class_1928() { }
}
