// Stand-in for the game's registry wrapper; holds only what this mod calls.
package net.minecraft;

public final class class_7225 {
    private class_7225() {
    }

    /** The registry lookup handed to a recipe when it crafts; the mod's recipes do not read it. */
    public static final class class_7874 {
        public class_7874() {
        }
    }
}
