// Stand-in for the game's camera perspective; holds only what this mod calls.
package net.minecraft;

/**
 * The game also has a third-person view from the front, which this stub lacks.
 */
public enum class_5498 {
    FIRST_PERSON,
    /** Third person, from behind. */
    field_26665
}
