// Stand-in for the game's bundle contents component; holds only what this mod calls.
package net.minecraft;

import java.util.List;

public record class_9276(List<class_1799> stacks) {
    public List<class_1799> method_57421() {
        return stacks;
    }

    /** Whether the bundle holds nothing. */
    public boolean method_57429() {
        return stacks.stream().allMatch(class_1799::method_7960);
    }
}
