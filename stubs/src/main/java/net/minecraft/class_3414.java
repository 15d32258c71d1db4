// Stand-in for the game's sound event; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_3414 {
    protected class_3414() { }
}
