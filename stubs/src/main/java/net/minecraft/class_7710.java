// Stand-in for the game's crafting recipe category; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_7710 {
    protected class_7710() { }
}
