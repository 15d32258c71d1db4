package com.sellara;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Exposes the equipped ring as a one-slot inventory owned by the player. The ring lives in the
 * entity's persistent attachment, so this view always reads/writes the real equipped stack.
 */
public class RingInventory implements class_1263 {
    private final class_1657 player;

    public RingInventory(class_1657 player) {
        this.player = player;
    }

    @Override public int method_5439() { return 1; }
    @Override public boolean method_5442() { return method_5438(0).method_7960(); }

    @Override
    public class_1799 method_5438(int slot) {
        return SellaRa.getEquippedRing(player);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // Works on a copy so the split does not change the stored stack before it is written back
        // through the setter.
        class_1799 current = method_5438(0).method_7972();
        class_1799 removed = current.method_7971(amount);
        // Writes the remainder back so the attachment change is recorded; if the amount takes the
        // whole stack, the slot ends up empty.
        method_5447(0, current);
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // Returns the stack the attachment held before it was replaced with the empty stack.
        class_1799 current = method_5438(0);
        method_5447(0, class_1799.field_8037);
        return current;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        SellaRa.setEquippedRing(player, stack);
    }

    @Override public void method_5431() {}
    /**
     * Any player may use this view; it reads and writes only the player passed to the constructor.
     */
    @Override public boolean method_5443(class_1657 player) { return true; }

    @Override
    public void method_5448() {
        method_5447(0, class_1799.field_8037);
    }
}
