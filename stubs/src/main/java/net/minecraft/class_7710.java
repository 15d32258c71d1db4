// Stand-in for the game's crafting recipe category; holds only what this mod calls.
package net.minecraft;

import java.util.Locale;

/** Read from a recipe's "category"; misc when absent or unknown. */
public enum class_7710 {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public static class_7710 byName(String name) {
        for (class_7710 category : values()) {
            if (category.name().toLowerCase(Locale.ROOT).equals(name)) return category;
        }
        return MISC;
    }
}
