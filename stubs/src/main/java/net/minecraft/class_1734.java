// Stand-in for the game's crafting result slot; holds only what this mod calls.
package net.minecraft;

/** The output cell of a crafting grid: nothing goes in; taking the output uses up the grid. */
public class class_1734 extends class_1735 {
    private final class_1263 grid;

    public class_1734(class_1657 player, class_1263 grid, class_1263 result, int index, int x, int y) {
        super(result, index, x, y);
        this.grid = grid;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }

    /** The output was taken: one of each ingredient is used up (the mod's CraftingResultSlotMixin hooks the end). */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        // Leaves no recipe remainders, such as buckets, unlike the game.
        for (int i = 0; i < grid.method_5439(); i++) {
            if (!grid.method_5438(i).method_7960()) grid.method_5434(i, 1);
        }
        grid.method_5431();
    }
}
