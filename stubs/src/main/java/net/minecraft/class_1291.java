// Stand-in for the game's status effect; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1291 {
    protected class_1291() { }
}
