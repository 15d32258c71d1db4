// Stand-in for the game's scoreboard; holds only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Teams by name; each entry (player name or entity UUID string) is on at most one team. */
public class class_2995 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> teamOf = new HashMap<>();

    /** The team of that name, or null. */
    public class_268 method_1153(String name) { return teams.get(name); }

    /** Adds a team (or returns the one of that name). */
    public class_268 method_1171(String name) { return teams.computeIfAbsent(name, class_268::new); }

    /** The entry's team, or null. */
    public class_268 method_1164(String entry) { return teamOf.get(entry); }

    /** Puts the entry on the team, leaving its previous one. */
    public boolean method_1172(String entry, class_268 team) {
        class_268 old = teamOf.get(entry);
        if (old == team) return false;
        if (old != null) old.members().remove(entry);
        teamOf.put(entry, team);
        team.members().add(entry);
        return true;
    }

    /** Takes the entry off the team (nothing if it is not on it). */
    public void method_1157(String entry, class_268 team) {
        // Silent here; the game throws IllegalStateException when the entry is not on that team.
        if (teamOf.get(entry) != team) return;
        teamOf.remove(entry);
        team.members().remove(entry);
    }
}
