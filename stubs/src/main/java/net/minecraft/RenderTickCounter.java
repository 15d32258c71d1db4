// Stand-in for the game's render tick counter; holds only what this mod calls.
package net.minecraft;

/** Passed to HUD elements; this mod reads nothing from it. */
public class RenderTickCounter {
}
