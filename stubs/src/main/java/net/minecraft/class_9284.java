// Stand-in for the game's component value built from (int, list) [charged/fireworks-like]; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9284 {
    public class_9284(int a0, List<Object> a1) { }
    protected class_9284() { }
}
