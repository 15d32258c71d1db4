// Stand-in for the game's sound event; holds only what this mod calls.
package net.minecraft;

/** A sound by id; nothing plays it here, worlds only record it. */
public record class_3414(class_2960 id) {
}
