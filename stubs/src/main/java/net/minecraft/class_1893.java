// Stand-in for the game's enchantment keys; holds only what this mod calls.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9130 = key("fortune");
    public static final class_5321<class_1887> field_9131 = key("efficiency");

    private class_1893() {
    }

    static class_5321<class_1887> key(String path) {
        return class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", path));
    }
}
