// Stand-in for the game's enchantment; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1887 {
    protected class_1887() { }
}
