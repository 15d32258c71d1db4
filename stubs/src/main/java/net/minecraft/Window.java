// Stand-in for the game's window; holds only what this mod calls.
package net.minecraft;

/** An 854x480 window at GUI scale 2. */
public class Window {
    /**
     * Fixed here; in the game it follows the window size.
     */
    public int method_4486() { return 427; }
    public int method_4502() { return 240; }
}
