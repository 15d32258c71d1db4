package com.sellara.mixin;

import com.sellara.RingInventory;
import com.sellara.RingSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1723;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds the ring slot to the player's inventory handler, inside the frame InventoryScreenMixin draws. */
@Mixin(class_1723.class)
public abstract class PlayerScreenHandlerMixin {

    /**
     * TAIL runs after the constructor has added its own slots, so the ring slot is appended last
     * and no existing slot index shifts. Each handler gets a new RingInventory built around its
     * owner.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void sellara$addRingSlot(class_1661 inventory, boolean onServer, class_1657 owner, CallbackInfo ci) {
        // The frame is drawn at (76, 43); the slot's item sits one pixel inside it.
        ((ScreenHandlerAccessor) (Object) this).sellara$invokeAddSlot(new RingSlot(new RingInventory(owner), 77, 44));
    }
}
