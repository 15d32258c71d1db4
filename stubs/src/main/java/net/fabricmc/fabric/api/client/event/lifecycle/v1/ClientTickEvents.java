// Stand-in for the client tick events; holds only what this mod calls.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class ClientTickEvents {
    public static net.fabricmc.fabric.api.event.Event<net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.EndTick> END_CLIENT_TICK;
    protected ClientTickEvents() { }
    public static interface EndTick {
        void onEndTick(net.minecraft.class_310 a0);
    }
}
