// Stand-in for the game's item; holds only what this mod calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** An item kind: its settings, its registry key, and the use hooks items override. */
public class class_1792 {
    private final int maxCount;
    private final class_1814 rarity;
    private final boolean fireproof;
    private final boolean blockItem;
    private final class_5321<class_1792> key;
    private final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.rarity = settings.rarity;
        this.fireproof = settings.fireproof;
        this.blockItem = settings.blockItem;
        this.key = settings.key;
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(settings.components));
    }

    /** The item's name: "item.&lt;ns&gt;.&lt;path&gt;" translated ("block." for block items). */
    public class_2561 method_63680() {
        return class_2561.method_43471(translationKey());
    }

    /** Use (right click) with the item in {@code hand}; plain items do nothing. */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** Released while in use; true when the release did something. */
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        return false;
    }

    /** Each tick while in use. */
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.NONE;
    }

    /** How many ticks the item can be used for at most (0: not a held use). */
    public int method_7881(class_1799 stack, class_1309 user) {
        // Always 0 here, even for stacks with a consumable component, which the game uses for use
        // time.
        return 0;
    }

    public int maxCount() {
        return maxCount;
    }

    public class_1814 rarity() {
        return rarity;
    }

    public class_5321<class_1792> key() {
        return key;
    }

    public Map<class_9331<?>, Object> defaultComponents() {
        return components;
    }

    public String translationKey() {
        class_2960 id = id();
        return id == null ? "item.unregistered" : (blockItem ? "block." : "item.") + id.namespace() + "." + id.method_12832();
    }

    private class_2960 id() {
        return key != null ? key.method_29177() : class_7923.field_41178.method_10221(this);
    }

    @Override
    public String toString() {
        return id() == null ? "unregistered item" : id().toString();
    }

    /** The item settings builder. */
    public static class class_1793 {
        int maxCount = 64;
        /**
         * Null unless set; the game defaults to common rarity.
         */
        class_1814 rarity;
        boolean fireproof;
        boolean blockItem;
        class_5321<class_1792> key;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793() {
        }

        /** Fire-resistant. */
        public class_1793 method_24359() {
            fireproof = true;
            return this;
        }

        /** A default component of the item's stacks. */
        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
