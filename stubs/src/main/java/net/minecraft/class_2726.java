// Stand-in for the game's entity head-yaw packet; holds only what this mod calls.
package net.minecraft;

public record class_2726(class_3222 player, byte headYaw) implements Packet {
}
