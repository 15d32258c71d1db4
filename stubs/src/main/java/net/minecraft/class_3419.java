// Stand-in for the game's sound category; holds only what this mod calls.
package net.minecraft;

public enum class_3419 {
    field_15248
}
