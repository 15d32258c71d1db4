// Stand-in for the game's player inventory screen handler; holds only what this mod calls.
package net.minecraft;

/**
 * The survival inventory: 0 crafting result, 1-4 the 2x2 grid, 5-8 armor (head to feet), 9-35 the main
 * inventory, 36-44 the hotbar, 45 the off hand.
 */
public class class_1723 extends class_1703 {
    private final class_1657 owner;
    private final Stacks grid = new Stacks(4, this::gridChanged);
    private final Stacks result = new Stacks(1, null);

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        this.owner = owner;
        method_7621(new class_1734(owner, grid, result, 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            method_7621(new class_1735(grid, i, 98 + (i % 2) * 18, 18 + (i / 2) * 18));
        }
        for (int i = 0; i < 4; i++) {
            // Accepts any stack here; the game's armor slots take only matching gear.
            method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        }
        addPlayerInventory(inventory, 84);
        method_7621(new class_1735(inventory, class_1661.OFF_HAND, 77, 62));
    }

    private void gridChanged() {
        craft(grid, result, owner);
    }
}
