/*
 * Two HEAD injections into the zombie class share one type check: when the entity's type is
 * SERVANT or BALROG they set a false return, which cancels the method, and otherwise the original
 * method runs unchanged.
 */
package com.sellara.mixin;

import com.sellara.SummonEntities;

import net.minecraft.class_1642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Summoned servants and balrogs never drown and never burn in daylight: both
 * checks are pinned to {@code false} for these entity types.
 */
@Mixin(class_1642.class)
public abstract class ZombieSummonMixin {

    /**
     * require = 0 lets the mixin load even if this target method is not found, in which case the
     * override simply does not apply.
     */
    @Inject(method = "method_7209", at = @At("HEAD"), cancellable = true, require = 0)
    private void sellara$neverDrowns(CallbackInfoReturnable<Boolean> cir) {
        if (sellara$isSummon((class_1642) (Object) this)) cir.setReturnValue(false);
    }

    @Inject(method = "method_7216", at = @At("HEAD"), cancellable = true, require = 0)
    private void sellara$neverBurns(CallbackInfoReturnable<Boolean> cir) {
        if (sellara$isSummon((class_1642) (Object) this)) cir.setReturnValue(false);
    }

    private static boolean sellara$isSummon(class_1642 zombie) {
        return zombie.method_5864() == SummonEntities.SERVANT || zombie.method_5864() == SummonEntities.BALROG;
    }
}
