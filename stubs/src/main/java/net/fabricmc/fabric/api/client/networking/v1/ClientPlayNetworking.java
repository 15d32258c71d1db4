// Stand-in for Fabric's client networking; holds only what this mod calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/** In process: what the client sends goes through its C2S codec to the server receiver, for the connected player. */
public final class ClientPlayNetworking {
    /** Harness: the server player this client plays as (set by class_310's connect); null while not in game. */
    public static class_3222 connectedPlayer;

    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static final List<class_8710> SENT = new ArrayList<>();

    private ClientPlayNetworking() {
    }

    /** False (and the old handler kept) when the id already has a receiver. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static boolean canSend(class_8710.class_9154<?> id) {
        return connectedPlayer != null && PayloadTypeRegistry.playC2S().types().contains(id);
    }

    public static void send(class_8710 payload) {
        if (connectedPlayer == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_8710 decoded = PayloadTypeRegistry.playC2S().transmit(payload);
        SENT.add(decoded);
        // Runs the server receiver at once on this thread, unlike Fabric, which sends the packet
        // over the connection.
        ServerPlayNetworking.receive(serverPlayer(), decoded);
    }

    /** Harness: every payload this client sent, as the server decoded it (mutable, so a test may clear it). */
    public static List<class_8710> sent() {
        return SENT;
    }

    /** Harness: a payload arriving from the server reaches the client receiver registered for its id. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, class_310::method_1551);
    }

    /** The player the server now has under the connected profile (a respawn makes a new one), else the one connected. */
    private static class_3222 serverPlayer() {
        class_3218 world = connectedPlayer.method_51469();
        class_3222 current = world == null || world.method_8503() == null ? null
                : world.method_8503().method_3760().method_14602(connectedPlayer.method_5667());
        return current != null ? current : connectedPlayer;
    }

    public interface Context {
        class_310 client();
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
}
