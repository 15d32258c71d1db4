package com.sellara.mixin;

import com.sellara.RingStructures;

import net.minecraft.class_6874;
import net.minecraft.class_7869;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Confines shrine placement to the band defined by {@link RingStructures}: a
 * placement using the shrine salt is refused in any chunk outside the band.
 */
@Mixin(class_6874.class)
public abstract class StructurePlacementMixin {

    /**
     * Salt of this placement, used to pick out shrine placements among all structures.
     */
    @Shadow
    protected abstract int method_41645();

    /**
     * Checked at HEAD so out-of-band chunks are rejected before the normal placement test runs.
     */
    @Inject(method = "method_41639", at = @At("HEAD"), cancellable = true)
    private void sellara$confineToBand(
            class_7869 calculator, int chunkX, int chunkZ,
            CallbackInfoReturnable<Boolean> cir) {
        if (RingStructures.isShrineSalt(method_41645())
                && !RingStructures.isInBand(chunkX, chunkZ)) {
            // Cancels with false; other salts and in-band chunks fall through to vanilla logic.
            cir.setReturnValue(false);
        }
    }
}
