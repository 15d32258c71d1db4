// Stand-in for the game's container contents component (a shulker box's items); holds only what this mod calls.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public record class_9288(List<class_1799> stacks) {
    /** The stacks that are not empty. */
    public Stream<class_1799> method_59712() {
        return stacks.stream().filter(s -> !s.method_7960());
    }
}
