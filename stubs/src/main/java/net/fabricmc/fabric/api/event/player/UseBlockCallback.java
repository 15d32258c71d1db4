// Stand-in for the use-block callback/event; holds only what this mod calls.
package net.fabricmc.fabric.api.event.player;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface UseBlockCallback {
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.event.player.UseBlockCallback> EVENT = null;
    net.minecraft.class_1269 interact(net.minecraft.class_1657 a0, net.minecraft.class_1937 a1, net.minecraft.class_1268 a2, Object a3);
}
