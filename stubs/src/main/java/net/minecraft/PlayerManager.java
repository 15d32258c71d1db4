// Stand-in for the game's player manager; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The connected players, in join order. */
public class PlayerManager {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return Collections.unmodifiableList(players); }

    /** By name (ignoring case), or null. */
    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public class_3222 method_14602(UUID id) {
        for (class_3222 p : players) if (p.method_5667().equals(id)) return p;
        return null;
    }

    /** Sends the text to every player, as chat or on the action bar. */
    public void method_43514(class_5250 text, boolean actionBar) {
        for (class_3222 p : new ArrayList<>(players)) p.method_7353(text, actionBar);
    }

    public void method_14581(class_2703 packet) {
        for (class_3222 p : players) p.field_13987.method_14364(packet);
    }

    public void add(class_3222 player) { players.add(player); }

    public void remove(class_3222 player) { players.remove(player); }

    public void replace(class_3222 old, class_3222 player) {
        int i = players.indexOf(old);
        if (i >= 0) players.set(i, player);
        else players.add(player);
    }
}
