/*
 * Mixin accessors over the entries field of class_2703 that let outside code read the list and
 * swap in a replacement list.
 */
package com.sellara.mixin;

import java.util.List;

import net.minecraft.class_2703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes PlayerListS2CPacket's entries list for reading and replacing. */
@Mixin(class_2703.class)
public interface PlayerListS2CPacketAccessor {

    @Accessor("field_12369")
    List<class_2703.class_2705> sellara$getEntries();

    @Mutable
    @Accessor("field_12369")
    void sellara$setEntries(List<class_2703.class_2705> entries);
}
