// Stand-in for the game's hand; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1268 {
    public static net.minecraft.class_1268 field_5808;
    protected class_1268() { }
}
