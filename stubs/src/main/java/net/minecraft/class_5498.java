// Stand-in for the game's camera perspective; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_5498 {
    public static net.minecraft.class_5498 field_26665;
    protected class_5498() { }
}
