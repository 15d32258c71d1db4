package com.sellara.mixin.client;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the top-left corner of a handled screen, so custom slots can be drawn
 *  relative to the screen's background. */
@Mixin(class_465.class)
public interface HandledScreenAccessor {

    /**
     * Left edge of the screen background in screen pixels.
     */
    @Accessor("field_2776")
    int sellara$getX();

    /**
     * Top edge of the screen background.
     */
    @Accessor("field_2800")
    int sellara$getY();
}
