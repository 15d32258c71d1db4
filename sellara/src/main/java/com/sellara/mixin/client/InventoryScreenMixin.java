package com.sellara.mixin.client;

import net.minecraft.class_332;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Paints a slot frame for the Ring Slot on the survival inventory screen. */
@Mixin(class_490.class)
public abstract class InventoryScreenMixin {

    /**
     * Drawn at TAIL, over the vanilla background, so the frame is not painted over.
     */
    @Inject(method = "method_2389", at = @At("TAIL"))
    private void sellara$drawRingSlot(class_332 context, float deltaTicks,
            int mouseX, int mouseY, CallbackInfo ci) {
        int originX = ((HandledScreenAccessor) this).sellara$getX();
        int originY = ((HandledScreenAccessor) this).sellara$getY();
        // Offsets are relative to the background corner and must match where the ring slot is
        // placed in the handler.
        int slotX = originX + 76;
        int slotY = originY + 43;

        // An 18px slot frame: dark top-left edge, white bottom-right edge, grey interior.
        context.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0xFFFFFFFF);
        // Drawn after the white fill and one pixel smaller, leaving white only on the bottom and
        // right edges.
        context.method_25294(slotX, slotY, slotX + 17, slotY + 17, 0xFF373737);
        // Inset one pixel on top and left, keeping the dark edge visible there.
        context.method_25294(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF8B8B8B);
    }
}
