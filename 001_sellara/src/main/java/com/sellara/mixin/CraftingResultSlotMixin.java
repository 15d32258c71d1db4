package com.sellara.mixin;

import com.sellara.RingPowers;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells RingPowers whenever a server player takes an item out of the crafting
 * result slot, so it can react to a freshly forged ring.
 */
@Mixin(class_1734.class)
public abstract class CraftingResultSlotMixin {

    /**
     * Hooked at TAIL so the take has completed before RingPowers sees the stack.
     */
    @Inject(method = "method_7667", at = @At("TAIL"))
    private void sellara$onForgeRing(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Fires on both sides; only server players are forwarded, so client copies never trigger
        // ring logic.
        if (player instanceof class_3222 sp) {
            RingPowers.onCraftedRingTaken(sp, stack);
        }
    }
}
