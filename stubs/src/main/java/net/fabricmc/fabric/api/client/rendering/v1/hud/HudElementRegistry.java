// Stand-in for Fabric's HUD element registration; holds only what this mod calls.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class HudElementRegistry {
    public static void addLast(net.minecraft.class_2960 a0, net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement a1) {  }
    protected HudElementRegistry() { }
}
