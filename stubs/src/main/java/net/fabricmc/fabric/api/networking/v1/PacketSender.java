// Stand-in for Fabric's packet sender; holds only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

/** Handed to join listeners; the mod never sends through it. */
public interface PacketSender {
}
