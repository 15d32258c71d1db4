// Stand-in for Fabric's server networking; holds only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/** In process: what the server sends goes through its S2C codec to the one client, if connected as that player. */
public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static final Map<class_3222, List<class_8710>> SENT = new IdentityHashMap<>();

    private ServerPlayNetworking() {
    }

    /** False (and the old handler kept) when the id already has a receiver. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.playS2C().transmit(payload);
        sentTo(player).add(decoded);
        class_3222 client = ClientPlayNetworking.connectedPlayer;
        // The client follows the profile, so a respawned player (a new object) still reaches it.
        if (client != null && client.method_5667().equals(player.method_5667())) ClientPlayNetworking.receive(decoded);
    }

    /** Harness: every payload sent to this player, as decoded on arrival (mutable, so a test may clear it). */
    public static List<class_8710> sentTo(class_3222 player) {
        return SENT.computeIfAbsent(player, p -> new ArrayList<>());
    }

    /** Harness: a payload arriving from this player's client reaches the receiver registered for its id. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, () -> player);
    }

    public interface Context {
        class_3222 player();
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
}
