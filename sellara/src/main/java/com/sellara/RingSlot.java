package com.sellara;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/** The ring slot of the player's inventory screen: one ring, and nothing but a ring. */
public class RingSlot extends class_1735 {

    public RingSlot(class_1263 inventory, int x, int y) {
        // Always binds index 0 of the inventory passed in. x and y only place the slot on screen.
        super(inventory, 0, x, y);
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return stack.method_7909() instanceof RingItem;
    }

    @Override
    public int method_7675() {
        return 1;
    }
}
