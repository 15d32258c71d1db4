package com.sellara.mixin;

import com.sellara.RingItem;
import com.sellara.SellaRa;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prevents taking a ring out of the crafting result slot once that ring type
 * has already been forged in the current world.
 */
@Mixin(class_1735.class)
public abstract class SlotMixin {

    // Only act on crafting result slots; every other slot type keeps its
    // normal behaviour.
    @Inject(method = "method_7674", at = @At("HEAD"), cancellable = true, require = 0)
    private void sellara$onlyOnePerWorld(class_1657 player,
                                              CallbackInfoReturnable<Boolean> cir) {
        // The mixin targets every slot, so this guard limits the effect to crafting result slots.
        if (!((Object) this instanceof class_1734)) return;

        class_1735 self = (class_1735) (Object) this;
        class_1799 result = self.method_7677();
        // An empty result slot is left to vanilla logic; there is nothing to lock.
        if (result.method_7960()) return;
        class_1792 item = result.method_7909();
        if (!(item instanceof RingItem ringItem)) return;

        // Checked at head, before the game's own pickup test, so a ring type already forged in
        // this world keeps its result slot locked for everyone.
        if (SellaRa.isRingForged(player.method_73183(), ringItem.getType())) {
            cir.setReturnValue(false);
        }
    }
}
