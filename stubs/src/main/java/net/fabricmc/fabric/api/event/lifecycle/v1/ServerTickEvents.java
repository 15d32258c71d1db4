// Stand-in for the server tick events; holds only what this mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class ServerTickEvents {
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.EndTick> END_SERVER_TICK;
    protected ServerTickEvents() { }
    public static interface EndTick {
        void onEndTick(net.minecraft.server.MinecraftServer a0);
    }
}
