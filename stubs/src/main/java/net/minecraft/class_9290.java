// Stand-in for the game's lore component (tooltip lines); holds only what this mod calls.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_5250> lines) {
}
