/*
 * Forces the visibility check to return false at its start for any player whose equipped ring
 * matches the Ring of Shadow, unless the client's own player has the Ring of Sound equipped. The
 * viewer is read from the local client, so each client decides on its own.
 */
package com.sellara.mixin.client;

import com.sellara.RingItems;
import com.sellara.SellaRa;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_310;
import net.minecraft.class_4604;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Players wearing the Ring of Shadow are not rendered at all, unless the local
 * player is wearing the Ring of Sound.
 */
@Mixin(class_897.class)
public abstract class EntityRendererMixin {

    @Inject(method = "method_3933", at = @At("HEAD"), cancellable = true)
    private void sellara$hideShadowbound(class_1297 entity, class_4604 frustum,
                                              double cameraX, double cameraY, double cameraZ,
                                              CallbackInfoReturnable<Boolean> cir) {
        // Non-player entities keep their normal visibility.
        if (!(entity instanceof class_1657 player)) return;

        var equipped = SellaRa.getEquippedRing(player);
        if (!equipped.method_31574(RingItems.RING_OF_SHADOW)) return;

        if (sellara$viewerHearsShadows()) return;    // Ring of Sound sees through
        cir.setReturnValue(false);
    }

    private static boolean sellara$viewerHearsShadows() {
        class_310 client = class_310.method_1551();
        // With no client instance or no local player, the viewer counts as lacking the Ring of
        // Sound, so shadow wearers stay hidden.
        if (client == null || client.field_1724 == null) return false;
        class_1792 item = SellaRa.getEquippedRing(client.field_1724).method_7909();
        return item == RingItems.RING_OF_SOUND;
    }
}
