// Stand-in for the game's game mode; holds only what this mod calls.
package net.minecraft;

/**
 * No adventure mode here; the game has four modes.
 */
public final class class_1934 {
    public static final class_1934 field_9215 = new class_1934("survival");
    public static final class_1934 field_9219 = new class_1934("spectator");
    public static final class_1934 CREATIVE = new class_1934("creative");

    private final String name;

    private class_1934(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
