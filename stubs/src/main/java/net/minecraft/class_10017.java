// Stand-in for the game's entity render state; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_10017 {
    protected class_10017() { }
}
