// Stand-in for the game's slot; holds only what this mod calls.
package net.minecraft;

/** One cell of an inventory as a screen shows it. */
public class class_1735 {
    public final class_1263 inventory;
    /** The cell in {@link #inventory}. */
    public final int index;
    public final int x;
    public final int y;
    /** The position in the handler's slot list (set when added). */
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    /** Whether the player may take the stack out (the mod's SlotMixin hooks this). */
    public boolean method_7674(class_1657 player) {
        return true;
    }

    /** Whether the stack may be put in. */
    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /** The most this cell holds of any stack. */
    public int method_7675() {
        return 99;
    }

    /** Called with the stack the player took out. */
    public void method_7667(class_1657 player, class_1799 stack) {
        inventory.method_5431();
    }

    public void setStack(class_1799 stack) {
        inventory.method_5447(index, stack);
        inventory.method_5431();
    }

    public class_1799 takeStack(int amount) {
        return inventory.method_5434(index, amount);
    }
}
