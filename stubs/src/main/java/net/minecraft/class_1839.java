// Stand-in for the game's use action (enum, returned by item override); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public enum class_1839 {
    ;
}
