// Stand-in for the game's crafting table screen handler; holds only what this mod calls.
package net.minecraft;

/** A crafting table: 0 the result, 1-9 the 3x3 grid, 10-36 the main inventory, 37-45 the hotbar. */
public class class_1714 extends class_1703 {
    private final class_1657 player;
    private final Stacks grid = new Stacks(9, this::gridChanged);
    private final Stacks result = new Stacks(1, null);

    public class_1714(class_1661 inventory, class_1657 player) {
        this.player = player;
        method_7621(new class_1734(player, grid, result, 0, 124, 35));
        for (int i = 0; i < 9; i++) {
            method_7621(new class_1735(grid, i, 30 + (i % 3) * 18, 17 + (i / 3) * 18));
        }
        addPlayerInventory(inventory, 84);
    }

    /** Opens a crafting table for the player (it becomes the player's open handler). */
    public static class_1714 open(class_3222 player) {
        class_1714 handler = new class_1714(player.method_31548(), player);
        // Set directly; the game also sends the screen to the client.
        player.field_7512 = handler;
        return handler;
    }

    private void gridChanged() {
        craft(grid, result, player);
    }
}
