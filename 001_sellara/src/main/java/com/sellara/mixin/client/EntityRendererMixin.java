package com.sellara.mixin.client;

import com.sellara.RingItems;
import com.sellara.SellaRa;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_4604;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Shadow Walker, client side: a player wearing the Ring of Shadow is not rendered. */
@Mixin(class_897.class)
public abstract class EntityRendererMixin {

    /**
     * Runs at HEAD of the render check, so a hidden player is skipped before frustum culling.
     */
    @Inject(method = "method_3933", at = @At("HEAD"), cancellable = true)
    private void sellara$hideShadowbound(class_1297 entity, class_4604 frustum,
            double cameraX, double cameraY, double cameraZ,
            CallbackInfoReturnable<Boolean> cir) {
        // Applies to every player, the local one included, whenever the equipped ring matches.
        if (entity instanceof class_1657 player
                && SellaRa.getEquippedRing(player).method_31574(RingItems.RING_OF_SHADOW)) {
            cir.setReturnValue(false);
        }
    }
}
