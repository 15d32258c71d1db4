// Stand-in for the game's structure placement calculator; holds only what this mod calls.
package net.minecraft;

/** Passed to placement checks; holds nothing here (no world generation). */
public class class_7869 {
}
