// Stand-in for the game's spawn reason; holds only what this mod calls.
package net.minecraft;

public final class class_3730 {
    public static final class_3730 field_16461 = new class_3730();

    private class_3730() { }
}
