// Stand-in for the game's model layer id; holds only what this mod calls.
package net.minecraft;

/** A model layer: an id plus a layer name such as "main". */
public record class_5601(class_2960 id, String name) {
}
