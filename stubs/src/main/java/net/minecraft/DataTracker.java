// Stand-in for the game's entity data tracker; holds only what this mod calls.
package net.minecraft;

import java.util.List;

/** Nothing is tracked for a client here, so nothing is ever dirty. */
public class DataTracker {
    /** The changed entries: always none. */
    public List<Object> method_46357() { return List.of(); }
}
