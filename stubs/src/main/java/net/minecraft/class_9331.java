// Stand-in for the game's data component type; holds only what this mod calls.
package net.minecraft;

/** The key of one kind of data a stack carries (lore, enchantments, ...). */
public record class_9331<T>(class_2960 id) {
}
