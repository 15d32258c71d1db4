// Stand-in for the game's sound category; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public enum class_3419 {
    field_15248;
}
