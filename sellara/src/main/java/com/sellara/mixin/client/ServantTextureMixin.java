package com.sellara.mixin.client;

import net.minecraft.class_10042;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_968;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Two skins for Morgoth's servants, chosen purely by the label the entity is
 * shown with: a display name matching the translated servant or Balrog name
 * gets the matching texture, everything else keeps its own.
 */
@Mixin(class_968.class)
public abstract class ServantTextureMixin {
    private static final class_2960 sellara$SERVANT_SKIN =
            class_2960.method_60655("sellara", "textures/entity/servant_of_sauron.png");
    private static final class_2960 sellara$BALROG_SKIN =
            class_2960.method_60655("sellara", "textures/entity/balrog_biped.png");

    /**
     * require = 0 lets the mixin load even when method_3885 is not found, in which case no servant
     * skin is ever applied. Cancelling at HEAD skips the original texture lookup only when a
     * return value is set.
     */
    @Inject(method = "method_3885", at = @At("HEAD"), cancellable = true, require = 0)
    private void sellara$servantSkin(class_10042 state, CallbackInfoReturnable<class_2960> cir) {
        // Entities with no display label keep their own texture.
        if (state == null || state.field_53337 == null) return;
        // The names are resolved on every call, so they follow a language change as the labels do.
        String servantName = class_2561.method_43471("sellara.morgoth.servant").getString();
        String balrogName = class_2561.method_43471("sellara.morgoth.balrog").getString();

        String shown = state.field_53337.getString();
        // The servant name is checked first, so if both translations are equal, the servant skin
        // wins.
        if (shown.equals(servantName)) {
            cir.setReturnValue(sellara$SERVANT_SKIN);
        } else if (shown.equals(balrogName)) {
            cir.setReturnValue(sellara$BALROG_SKIN);
        }
    }
}
