// Stand-in for the game's use action (the pose while an item is used); holds only what this mod calls.
package net.minecraft;

/** In the game's order: the mod picks index 4 (the bow draw). */
public enum class_1839 {
    /**
     * The game's enum goes on past BOW.
     */
    NONE, EAT, DRINK, BLOCK, BOW
}
