// Stand-in for the game's entities-destroy packet; holds only what this mod calls.
package net.minecraft;

/**
 * Holds one id here; the game's packet takes any number of ids.
 */
public record class_2716(int id) implements Packet {
}
