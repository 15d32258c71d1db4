// Stand-in for the game's server play connection of a player; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A player's connection: packets sent to it are recorded in {@link #sent()}. */
public class ServerPlayNetworkHandler {
    private class_3222 player;
    private final List<Packet> sent = new ArrayList<>();

    public ServerPlayNetworkHandler(class_3222 player) { this.player = player; }

    public class_3222 method_32311() { return player; }

    /** After a respawn the connection belongs to the new player object. */
    public void setPlayer(class_3222 player) { this.player = player; }

    public void method_14364(Packet packet) { sent.add(packet); }

    /** Teleport request: the client obeys at once, so the player is moved. */
    public void method_14363(double x, double y, double z, float yaw, float pitch) {
        player.method_5808(x, y, z, yaw, pitch);
    }

    public List<Packet> sent() { return sent; }
}
