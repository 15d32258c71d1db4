// Stand-in for the game's spawn group (enum); holds only what this mod calls.
package net.minecraft;

public enum class_1311 {
    /**
     * The game's enum has more groups.
     */
    MONSTER, CREATURE, MISC
}
