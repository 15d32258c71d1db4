package com.sellara.mixin;

import net.minecraft.class_1703;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes ScreenHandler.addSlot so slots can be added from outside the handler. */
@Mixin(class_1703.class)
public interface ScreenHandlerAccessor {

    /**
     * Lets outside code call the handler's protected addSlot; returns the slot as added.
     */
    @Invoker("method_7621")
    class_1735 sellara$invokeAddSlot(class_1735 slot);
}
