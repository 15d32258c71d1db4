// Stand-in for the game's damage type; holds only what this mod calls.
package net.minecraft;

/** A damage type: nothing of it is read; the registry key names it. */
public class class_8110 {
}
