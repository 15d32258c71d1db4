// Stand-in for the game's inventory; holds only what this mod calls.
package net.minecraft;

/** Numbered stack cells. Size, read and write are the inventory's own; the rest is built on them. */
public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    /** Marks the contents changed. */
    default void method_5431() {
    }

    /** Takes up to {@code amount} from a cell. */
    default class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = stack.method_7971(amount);
        if (stack.method_7960()) method_5447(slot, class_1799.field_8037);
        // Marking changed does nothing by default here, but in the game every inventory must
        // implement it.
        method_5431();
        return taken;
    }

    /** Empties a cell, returning what it held. */
    default class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    default boolean method_5442() {
        for (int i = 0; i < method_5439(); i++) {
            if (!method_5438(i).method_7960()) return false;
        }
        return true;
    }

    /** Whether the player may use this inventory. */
    default boolean method_5443(class_1657 player) {
        return true;
    }

    default void method_5448() {
        for (int i = 0; i < method_5439(); i++) {
            method_5447(i, class_1799.field_8037);
        }
    }
}
