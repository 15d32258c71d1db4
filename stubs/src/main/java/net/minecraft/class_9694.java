// Stand-in for the game's crafting recipe input (the grid); holds only what this mod calls.
package net.minecraft;

import java.util.List;

/** A crafting grid's stacks, row by row. */
public record class_9694(List<class_1799> stacks) {
    /** The number of cells. */
    public int method_59983() {
        return stacks.size();
    }

    public class_1799 method_59984(int index) {
        return stacks.get(index);
    }

    /** The number of cells holding something. */
    public int method_59990() {
        return (int) stacks.stream().filter(s -> !s.method_7960()).count();
    }
}
