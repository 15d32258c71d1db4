// Stand-in for the game's entity-reference resolver (owner ref -> living); holds only what this mod calls.
package net.minecraft;

import java.util.UUID;

public final class class_10583 {
    private class_10583() { }

    /** The living entity the reference (a UUID) names in the world, or null. */
    public static class_1309 method_73301(Object reference, class_3218 world) {
        if (!(reference instanceof UUID id) || world == null) return null;
        return world.method_66347(id) instanceof class_1309 living ? living : null;
    }
}
