// Stand-in for the game's player-list (tab list) packet; holds only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/** The actions it carries and one entry per player, built from the players' current state. */
public class class_2703 implements Packet {
    private final Set<class_5893> actions;
    private final List<class_2705> field_12369;

    public class_2703(class_5893 action, class_3222 player) {
        this(EnumSet.of(action), List.of(player));
    }

    private class_2703(Set<class_5893> actions, List<class_3222> players) {
        this.actions = actions;
        List<class_2705> entries = new ArrayList<>();
        for (class_3222 p : players) entries.add(class_2705.of(p));
        this.field_12369 = List.copyOf(entries);
    }

    /** A packet listing these players with every action. */
    public static class_2703 method_43886(List<class_3222> players) {
        return new class_2703(EnumSet.allOf(class_5893.class), players);
    }

    public Set<class_5893> actions() { return actions; }

    public List<class_2705> entries() { return field_12369; }

    /** A tab-list entry: profile id, profile, listed flag, and the fields the mod copies unread. */
    public record class_2705(java.util.UUID comp_1106, GameProfile comp_1107, boolean listed, Object comp_1109,
            Object comp_1110, Object comp_1111, Object comp_3324, Object comp_2889, Object comp_1112) {
        static class_2705 of(class_3222 p) {
            // Apart from id, profile and listed, the fields are fixed here; the game fills
            // latency, game mode, list name and the rest from the player.
            return new class_2705(p.method_5667(), p.method_7334(), true, 0, null, null, true, 0, null);
        }
    }

    public enum class_5893 {
        field_40701
    }
}
