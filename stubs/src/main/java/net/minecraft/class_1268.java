// Stand-in for the game's hand; holds only what this mod calls.
package net.minecraft;

/** The main hand (the mod's name) and the off hand. */
public enum class_1268 {
    field_5808,
    OFF_HAND
}
