// Stand-in for Fabric's HUD element; holds only what this mod calls.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface HudElement {
    void render(net.minecraft.class_332 a0, net.minecraft.RenderTickCounter a1);
}
