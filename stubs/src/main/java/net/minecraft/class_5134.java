// Stand-in for the game's entity attributes (constants); holds only what this mod calls.
package net.minecraft;

/** Loading this class registers the game's attributes this mod names. */
public final class class_5134 {
    static {
        EntityAttribute.registerVanilla();
    }

    public static final class_6880<EntityAttribute> field_59672 =
            class_7923.field_41190.method_10223(class_2960.method_60654("minecraft:waypoint_transmit_range")).orElseThrow();

    private class_5134() { }
}
