// Stand-in for Fabric's HUD element; holds only what this mod calls.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.RenderTickCounter;
import net.minecraft.class_332;

public interface HudElement {
    void render(class_332 context, RenderTickCounter tickCounter);
}
