// Stand-in for the game's entity model (mod subclasses); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_583<S> {
    public class_583(net.minecraft.class_630 a0) { }
    protected class_583() { }
}
