// Stand-in for the game's data component type; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_9331<T> {
    protected class_9331() { }
}
