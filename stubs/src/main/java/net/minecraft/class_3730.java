// Stand-in for the game's spawn reason; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_3730 {
    public static net.minecraft.class_3730 field_16461;
    protected class_3730() { }
}
