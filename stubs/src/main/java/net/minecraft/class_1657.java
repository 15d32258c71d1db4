// Stand-in for the game's player; holds only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** A player: profile, inventory (hands and armor live there), abilities, the item being used. */
public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final PlayerAbilities abilities = new PlayerAbilities();
    private class_1268 activeHand;
    private class_1799 activeItem = class_1799.field_8037;
    private int useTimeLeft;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile method_7334() { return profile; }

    public class_1661 method_31548() { return inventory; }

    public PlayerAbilities method_31549() { return abilities; }

    @Override
    public class_2561 method_5477() { return customName() != null ? customName() : class_2561.method_43470(profile.getName()); }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot.inventoryIndex < 0 ? inventory.getSelectedSlot() : slot.inventoryIndex);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slot.inventoryIndex < 0 ? inventory.getSelectedSlot() : slot.inventoryIndex, stack);
    }

    // --- using an item (bow-like hold)

    /** Starts using the stack in the hand for the item's use time. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960()) return;
        activeHand = hand;
        activeItem = stack;
        useTimeLeft = stack.method_7909().method_7881(stack, this);
    }

    public boolean method_6115() { return activeHand != null; }

    public class_1799 method_6030() { return activeItem; }

    public int useTimeLeft() { return useTimeLeft; }

    /** One tick of holding use: the item's use tick with the ticks left; at 0 the use ends. */
    public void tickUsing() {
        if (activeHand == null) return;
        useTimeLeft--;
        activeItem.method_7909().method_7852(method_73183(), this, activeItem, useTimeLeft);
        // Ends without the item's finish hook, which the game calls here.
        if (useTimeLeft <= 0) clearActiveItem();
    }

    /** Lets go of the used item: the item's stopped-using hook with the ticks left. */
    public void stopUsing() {
        if (activeHand == null) return;
        class_1799 stack = activeItem;
        int left = useTimeLeft;
        // Cleared before the hook runs; the game calls the hook while still using.
        clearActiveItem();
        stack.method_7909().method_7840(stack, method_73183(), this, left);
    }

    private void clearActiveItem() {
        activeHand = null;
        activeItem = class_1799.field_8037;
        useTimeLeft = 0;
    }
}
