// Stand-in for the game's registry-aware packet buffer; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9129 {
    protected class_9129() { }
}
