// Stand-in for the game's scoreboard team; holds only what this mod calls.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_268 {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private class_124 color;
    private boolean showFriendlyInvisibles;

    class_268(String name) { this.name = name; }

    public String method_1197() { return name; }

    /** Member entries (player names or entity UUID strings). */
    public Collection<String> method_1204() { return Collections.unmodifiableSet(players); }

    public void method_1141(class_124 color) { this.color = color; }

    public void method_1135(boolean show) { showFriendlyInvisibles = show; }

    public class_124 color() { return color; }

    Set<String> members() { return players; }
}
