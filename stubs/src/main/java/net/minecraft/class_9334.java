// Stand-in for the game's data component types (constants); holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The component types; class_7923 registers them (this class touches no registry, so it can load first). */
public final class class_9334 {
    static final List<class_9331<?>> TYPES = new ArrayList<>();

    public static final class_9331<class_9288> field_49622 = type("container");
    public static final class_9331<class_9290> field_49632 = type("lore");
    public static final class_9331<class_9304> field_49633 = type("enchantments");
    public static final class_9331<Boolean> field_49641 = type("enchantment_glint_override");
    public static final class_9331<class_9304> field_49643 = type("stored_enchantments");
    public static final class_9331<class_9276> field_49650 = type("bundle_contents");
    /** A component whose stacks the Ring of Ore refuses to copy; the mod does not say which one, so it has no id. */
    public static final class_9331<Object> field_50072 = new class_9331<>(null);
    /** Marks tools (mining tools carry it). */
    public static final class_9331<Boolean> field_50077 = type("tool");
    /** Looked up by id by the mod ("minecraft:custom_name"); also read by class_1799.method_7964. */
    public static final class_9331<class_2561> CUSTOM_NAME = type("custom_name");
    /** Looked up by id by the mod ("minecraft:fireworks"). */
    public static final class_9331<class_9284> FIREWORKS = type("fireworks");

    private class_9334() {
    }

    private static <T> class_9331<T> type(String path) {
        class_9331<T> type = new class_9331<>(class_2960.method_60655("minecraft", path));
        TYPES.add(type);
        return type;
    }
}
