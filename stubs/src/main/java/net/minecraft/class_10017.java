// Stand-in for the game's entity render state; holds only what this mod calls.
package net.minecraft;

/** What a renderer draws an entity from. */
public class class_10017 {
    public class_10017() { }
}
