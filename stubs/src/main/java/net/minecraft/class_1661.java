// Stand-in for the game's player inventory; holds only what this mod calls.
package net.minecraft;

import java.util.Arrays;

/** 36 main slots (0-8 the hotbar), armor 36-39 (feet, legs, chest, head), off hand 40; a selected hotbar slot. */
public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND = 40;

    private final class_1657 player;
    private final class_1799[] stacks = new class_1799[41];
    private int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public class_1657 player() { return player; }

    public int getSelectedSlot() { return selectedSlot; }

    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("hotbar slot " + slot);
        selectedSlot = slot;
    }

    @Override
    public int method_5439() { return stacks.length; }

    @Override
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037; }

    @Override
    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack == null ? class_1799.field_8037 : stack; }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() || amount <= 0 ? class_1799.field_8037 : stack.method_7971(amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        stacks[slot] = class_1799.field_8037;
        return stack;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 s : stacks) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public boolean method_5443(class_1657 user) { return user == player; }

    /**
     * Does nothing here; the game bumps a change counter.
     */
    @Override
    public void method_5431() { }

    @Override
    public void method_5448() { Arrays.fill(stacks, class_1799.field_8037); }

    /** The first empty main slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < MAIN_SIZE; i++) if (stacks[i].method_7960()) return i;
        return -1;
    }

    /** True if any slot holds the stack's item. */
    public boolean method_7379(class_1799 stack) {
        // Compares items only; the game also requires equal components.
        for (class_1799 s : stacks) if (!s.method_7960() && s.method_7909() == stack.method_7909()) return true;
        return false;
    }

    /** Tops up equal stacks in the main slots, puts the rest into the first empty one, or drops it at the player. */
    public void method_7398(class_1799 stack) {
        // Tops up in index order only; the game prefers the selected and off-hand slots.
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 s = stacks[i];
            int room = s.method_7960() || !s.canStackWith(stack) ? 0 : s.maxCount() - s.method_7947();
            int moved = Math.min(room, stack.method_7947());
            if (moved > 0) {
                s.method_7939(s.method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        if (stack.method_7960()) return;
        int free = method_7376();
        if (free >= 0) {
            stacks[free] = stack;
        } else if (player.method_73183() instanceof class_3218 world) {
            world.method_8649(new class_1542(world, player.method_23317(), player.method_23318(), player.method_23321(), stack));
        }
    }
}
