/*
 * Once the injected slot method returns for a server player, the crafted stack goes to
 * RingPowers.claimForgedRing, and only when that returns false is the same stack passed to
 * confiscate.
 */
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

@Mixin(class_1734.class)
public abstract class CraftingResultSlotMixin {

    @Inject(method = "method_7667", at = @At("TAIL"))
    private void sellara$onForgeRing(class_1657 player, class_1799 stack, CallbackInfo ci) {
        // Non-server players return early, so neither the claim nor the confiscation runs on the
        // client.
        if (!(player instanceof class_3222 serverPlayer)) return;
        // A forged ring that the player cannot claim is confiscated.
        if (RingPowers.claimForgedRing(serverPlayer, stack)) return;
        RingPowers.confiscate(serverPlayer, stack);
    }
}
