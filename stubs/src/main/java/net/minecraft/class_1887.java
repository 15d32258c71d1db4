// Stand-in for the game's enchantment; holds only what this mod calls.
package net.minecraft;

/** An enchantment; the mod only passes its registry entries around. */
public class class_1887 {
    class_1887() {
    }
}
