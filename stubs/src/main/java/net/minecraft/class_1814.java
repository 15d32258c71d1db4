// Stand-in for the game's rarity; holds only what this mod calls.
package net.minecraft;

/**
 * Only one constant here; the game's rarity has four.
 */
public enum class_1814 {
    field_8904
}
