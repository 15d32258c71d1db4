// Stand-in for the game's cuboid dilation; holds only what this mod calls.
package net.minecraft;

/** How far a cuboid is grown on every side. */
public record class_5605(float radius) {
}
