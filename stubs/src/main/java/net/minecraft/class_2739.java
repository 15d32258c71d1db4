// Stand-in for the game's entity tracked-data packet; holds only what this mod calls.
package net.minecraft;

import java.util.List;

public record class_2739(int id, List<?> data) implements Packet {
}
