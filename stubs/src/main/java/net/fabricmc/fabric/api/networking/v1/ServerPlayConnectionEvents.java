// Stand-in for Fabric's join/disconnect events; holds only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.ServerPlayNetworkHandler;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = Event.create(ls -> (h, s, server) -> ls.forEach(l -> l.onPlayReady(h, s, server)));
    public static final Event<Disconnect> DISCONNECT = Event.create(ls -> (h, server) -> ls.forEach(l -> l.onPlayDisconnect(h, server)));

    private ServerPlayConnectionEvents() { }

    public interface Disconnect {
        void onPlayDisconnect(ServerPlayNetworkHandler handler, MinecraftServer server);
    }

    public interface Join {
        void onPlayReady(ServerPlayNetworkHandler handler, PacketSender sender, MinecraftServer server);
    }
}
