// Stand-in for the game's input utilities; holds only what this mod calls.
package net.minecraft;

public final class class_3675 {
    private class_3675() { }

    /** Input type. */
    public static final class class_307 {
        /** Keyboard keys. */
        public static final class_307 field_1668 = new class_307();

        private class_307() { }
    }
}
