// Stand-in for Fabric's server tick events; holds only what this mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = Event.create(ls -> server -> ls.forEach(l -> l.onEndTick(server)));

    private ServerTickEvents() { }

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
