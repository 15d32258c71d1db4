// Stand-in for the server lifecycle events; holds only what this mod calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class ServerLifecycleEvents {
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents.ServerStarted> SERVER_STARTED;
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents.ServerStopped> SERVER_STOPPED;
    protected ServerLifecycleEvents() { }
    public static interface ServerStarted {
        void onServerStarted(net.minecraft.server.MinecraftServer a0);
    }
    public static interface ServerStopped {
        void onServerStopped(net.minecraft.server.MinecraftServer a0);
    }
}
