// Stand-in for the game's game rule keys; holds only what this mod calls.
package net.minecraft;

/** A boolean game rule with its default. */
public final class class_1928 {
    public static final class_1928 field_19389 = new class_1928("keepInventory", false);

    private final String name;
    private final boolean defaultValue;

    private class_1928(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public boolean defaultValue() { return defaultValue; }

    @Override
    public String toString() { return name; }
}
