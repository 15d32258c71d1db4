package com.sellara.mixin;

import com.sellara.RingItem;
import com.sellara.RingPowers;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets players whose ring type is BEETLE glide.
 *
 * {@code method_63628} is intercepted at HEAD and forced to return {@code true}
 * for such players.
 */
@Mixin(class_1309.class)
public abstract class BeetleGlideMixin {

    @Inject(method = "method_63628", at = @At("HEAD"), cancellable = true)
    private void sellara$beetleWings(CallbackInfoReturnable<Boolean> cir) {
        // The mixin targets class_1309, so this also runs for non-player entities; the cast
        // through Object is needed to test the runtime type, and non-players keep the original
        // result.
        if ((Object) this instanceof class_1657 player) {
            // Players of any other ring type fall through to the unmodified method.
            if (RingPowers.typeOf(player) == RingItem.RingType.BEETLE) {
                // Setting the return value cancels the original method, so its own checks never
                // run for these players.
                cir.setReturnValue(true);
            }
        }
    }
}
