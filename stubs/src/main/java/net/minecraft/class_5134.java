// Stand-in for the game's entity attributes (constants); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5134 {
    public static net.minecraft.class_6880<net.minecraft.EntityAttribute> field_59672;
    protected class_5134() { }
}
