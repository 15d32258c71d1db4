// Stand-in for the game's item groups (constants); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_7706 {
    public static net.minecraft.class_5321<?> field_40202;
    protected class_7706() { }
}
