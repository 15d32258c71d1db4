// Stand-in for the game's model part; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_630 {
    protected class_630() { }
}
