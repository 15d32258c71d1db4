// Stand-in for the game's damage type; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_8110 {
    protected class_8110() { }
}
