// Stand-in for the game's entity data tracker; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class DataTracker {
    public List method_46357() { return null; }
    protected DataTracker() { }
}
