// Stand-in for the game's fireworks component (flight duration, explosions); holds only what this mod calls.
package net.minecraft;

import java.util.List;

public record class_9284(int flightDuration, List<Object> explosions) {
}
