// Stand-in for the game's equipment slot (enum); holds only what this mod calls.
package net.minecraft;

public enum class_1304 {
    MAINHAND("mainhand", -1), OFFHAND("offhand", 40), FEET("feet", 36), LEGS("legs", 37), CHEST("chest", 38),
    HEAD("head", 39);

    private final String name;
    /** The player-inventory index of this slot (-1: the selected hotbar slot). */
    final int inventoryIndex;

    class_1304(String name, int inventoryIndex) {
        this.name = name;
        this.inventoryIndex = inventoryIndex;
    }

    /** The slot by its name ("mainhand", "offhand", "feet", "legs", "chest", "head"). */
    public static class_1304 method_5924(String name) {
        // The game also accepts "body"; here it throws.
        for (class_1304 slot : values()) if (slot.name.equals(name)) return slot;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }
}
