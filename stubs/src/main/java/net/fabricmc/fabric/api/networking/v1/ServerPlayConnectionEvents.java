// Stand-in for the join/disconnect events; holds only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class ServerPlayConnectionEvents {
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.Disconnect> DISCONNECT;
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.Join> JOIN;
    protected ServerPlayConnectionEvents() { }
    public static interface Disconnect {
        void onPlayDisconnect(net.minecraft.ServerPlayNetworkHandler a0, net.minecraft.server.MinecraftServer a1);
    }
    public static interface Join {
        void onPlayReady(net.minecraft.ServerPlayNetworkHandler a0, net.fabricmc.fabric.api.networking.v1.PacketSender a1, net.minecraft.server.MinecraftServer a2);
    }
}
