// Stand-in for the game's entity spawn packet; holds only what this mod calls.
package net.minecraft;

import java.util.UUID;

public record class_2604(int id, UUID uuid, double x, double y, double z, float pitch, float yaw,
        class_1299<?> type, int data, class_243 velocity, double headYaw) implements Packet {
}
