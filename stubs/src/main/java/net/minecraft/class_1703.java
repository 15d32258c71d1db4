// Stand-in for the game's screen handler; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** An open container: its slots, the stack on the cursor, and a click that moves stacks between the two. */
public abstract class class_1703 {
    private final List<class_1735> slots = new ArrayList<>();
    private class_1799 cursor = class_1799.field_8037;

    /** Adds a slot (the mod's ScreenHandlerAccessor invokes this). */
    protected class_1735 method_7621(class_1735 slot) {
        slot.id = slots.size();
        slots.add(slot);
        return slot;
    }

    public class_1799 method_34255() {
        return cursor.method_7960() ? class_1799.field_8037 : cursor;
    }

    public void method_34254(class_1799 stack) {
        cursor = stack == null ? class_1799.field_8037 : stack;
    }

    public List<class_1735> slots() {
        return Collections.unmodifiableList(slots);
    }

    /**
     * A left click on slot {@code index}: an empty cursor picks the whole stack up (if the slot lets
     * it be taken); a full one puts down what fits (if the slot accepts it), merges with the same
     * stack, or swaps. A crafting result only ever moves onto the cursor.
     */
    public void clickSlot(int index, class_3222 player) {
        // Only a left click is handled; the game also handles right clicks, shift clicks, drags,
        // swaps and throws.
        class_1735 slot = slots.get(index);
        class_1799 held = method_34255();
        class_1799 inSlot = slot.method_7677();
        if (held.method_7960()) {
            if (inSlot.method_7960() || !slot.method_7674(player)) return;
            cursor = slot.takeStack(inSlot.method_7947());
            slot.method_7667(player, cursor);
        } else if (inSlot.method_7960()) {
            if (slot.method_7680(held)) slot.setStack(held.method_7971(Math.min(slot.method_7675(), held.maxCount())));
        } else if (held.canStackWith(inSlot)) {
            if (slot instanceof class_1734) {
                if (!slot.method_7674(player) || held.method_7947() + inSlot.method_7947() > held.maxCount()) return;
                class_1799 taken = slot.takeStack(inSlot.method_7947());
                held.method_7939(held.method_7947() + taken.method_7947());
                slot.method_7667(player, taken);
            } else if (slot.method_7680(held)) {
                int moved = Math.min(held.method_7947(), Math.min(slot.method_7675(), inSlot.maxCount()) - inSlot.method_7947());
                if (moved <= 0) return;
                inSlot.method_7939(inSlot.method_7947() + moved);
                held.method_7934(moved);
                slot.inventory.method_5431();
            }
        } else if (slot.method_7680(held) && slot.method_7674(player)
                && held.method_7947() <= Math.min(slot.method_7675(), held.maxCount())) {
            class_1799 taken = slot.takeStack(inSlot.method_7947());
            slot.setStack(held);
            cursor = taken;
            slot.method_7667(player, taken);
        }
    }

    /** The player's main inventory (rows at {@code y}) and hotbar (at {@code y + 58}), as the game lays them out. */
    protected void addPlayerInventory(class_1661 inventory, int y) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(inventory, 9 + row * 9 + col, 8 + col * 18, y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inventory, col, 8 + col * 18, y + 58));
        }
    }

    /** Puts into {@code result} what the first loaded recipe matching {@code grid} makes (empty when none). */
    static void craft(Stacks grid, Stacks result, class_1657 player) {
        class_1799 output = class_1799.field_8037;
        class_1937 world = grid.method_5442() ? null : player.method_73183();
        if (world != null && world.method_30349() != null) {
            class_9694 input = new class_9694(Arrays.asList(grid.stacks));
            for (class_1852 recipe : world.method_30349().recipes()) {
                if (recipe.method_8115(input, world)) {
                    output = recipe.method_8116(input, new class_7225.class_7874());
                    break;
                }
            }
        }
        result.stacks[0] = output;
    }

    /** A plain inventory of fixed size (a crafting grid, a result cell) that reports each change. */
    public static class Stacks implements class_1263 {
        final class_1799[] stacks;
        private final Runnable onChange;

        public Stacks(int size, Runnable onChange) {
            this.stacks = new class_1799[size];
            this.onChange = onChange;
            Arrays.fill(stacks, class_1799.field_8037);
        }

        @Override
        public int method_5439() {
            return stacks.length;
        }

        @Override
        public class_1799 method_5438(int slot) {
            // Out-of-range slots throw here; the game's crafting grid gives an empty stack.
            return stacks[slot];
        }

        @Override
        public void method_5447(int slot, class_1799 stack) {
            stacks[slot] = stack == null ? class_1799.field_8037 : stack;
            method_5431();
        }

        @Override
        public void method_5431() {
            if (onChange != null) onChange.run();
        }
    }
}
