// Stand-in for the game's particle effect; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2394 {
    protected class_2394() { }
}
