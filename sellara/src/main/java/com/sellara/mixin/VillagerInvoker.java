package com.sellara.mixin;

import net.minecraft.class_1646;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes protected villager methods used to level up a villager and refresh
 * its trade offers.
 */
@Mixin(class_1646.class)
public interface VillagerInvoker {
    /**
     * Invoker names must match the villager class's own method names, or calls fail at runtime.
     */
    @Invoker("method_16918")
    void sellara$levelUp(class_3218 world);

    @Invoker("method_7237")
    void sellara$fillRecipes(class_3218 world);

    @Invoker("method_19188")
    boolean sellara$canLevelUp();

    /**
     * These are only exposed here; the order of use is up to the callers.
     */
    @Invoker("method_19187")
    void sellara$clearSpecialPrices();

    @Invoker("method_49695")
    void sellara$sendOffersToCustomer();
}
