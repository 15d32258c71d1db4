/*
 * Renders the Balrog through GeckoLib's entity renderer, passing the client context and entity
 * type straight to it with no added behaviour.
 */
package com.sellara.client;

import com.sellara.BalrogEntity;

import net.minecraft.class_10017;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class BalrogRenderer<R extends class_10017 & GeoRenderState> extends GeoEntityRenderer<BalrogEntity, R> {
    public BalrogRenderer(class_5617.class_5618 context, class_1299<BalrogEntity> type) {
        super(context, type);
    }
}
