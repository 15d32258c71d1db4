// Stand-in for the game's game rules; holds only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** The server's rule values; an unset rule reads as its default. */
public class GameRules {
    private final Map<class_1928, Boolean> values = new HashMap<>();

    public boolean method_76185(class_1928 rule) { return values.getOrDefault(rule, rule.defaultValue()); }

    public void set(class_1928 rule, boolean value) { values.put(rule, value); }
}
