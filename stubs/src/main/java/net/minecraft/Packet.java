// Stand-in for the game's packet; holds only what this mod calls.
package net.minecraft;

/** Something the server sends to a player's connection (recorded, not encoded). */
public interface Packet {
}
