// Stand-in for the game's item groups (creative tabs); holds only what this mod calls.
package net.minecraft;

public final class class_7706 {
    /** The vanilla tab the mod adds its items to (which tab it is cannot be read from the mod; the id is a stand-in). */
    public static final class_5321<Object> field_40202 =
            class_5321.method_29179(class_7924.key("item_group"), class_2960.method_60655("minecraft", "tools_and_utilities"));

    private class_7706() {
    }
}
