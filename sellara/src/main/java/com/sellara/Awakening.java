/*
 * Works out and applies the awakening step for a player's current ring and tier. titleFor and
 * requirementsFor branch on the same ring type and tier: the first names the next tier, and the
 * second lists quest kills and material counts as Requirement rows. ready folds those rows into
 * one yes or no. openScreen turns the rows into an AwakenInfoPayload, and perform re-checks ready
 * before handing off to the ring's own awaken routine. count and takeAll read and spend inventory
 * by full item id.
 */
package com.sellara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/** One awakening screen for every ring owner - describes the quest + material cost for the player's
 *  CURRENT tier, with every step and its progress shown at once. */
public final class Awakening {
    private Awakening() {
    }

    /** One quest step: a label + whether it's done. */
    public record Requirement(String label, boolean met) {
    }

    /** Title of the next awakening, or null if there isn't one for this ring/tier. */
    public static String titleFor(class_3222 player) {
        RingItem.RingType type = RingPowers.typeOf(player);
        if (type == RingItem.RingType.SOUND) {
            int tier = SoundRing.tierOf(player);
            if (tier == 1) return "Sound Ring — Awakening (V2)";
            if (tier == 2) return "Sound Ring — Encore (V3)";
            // Any other Sound tier, including the top one, has no next awakening.
            return null;
        }
        if (type == RingItem.RingType.SAURON) {
            int tier = Sauron.tierOf(player);
            if (tier == 1) return "Ring of Sauron — The Dark Lord (V2)";
            if (tier == 2) return "Ring of Sauron — Morgoth (V3)";
            return null;
        }
        if (type == RingItem.RingType.ORE) {
            return RingPowers.oreTierOf(player) == 1 ? "Ring of Ore — Deep Vein (V2)" : null;
        }
        if (Awakened.handles(type)) {
            // Rings that Awakened handles have only one step, from tier 1, so every other tier
            // gets null.
            return Awakened.tierOf(player, type) == 1 ? Awakened.titleFor(type) : null;
        }
        return null;
    }

    /** The full quest + cost checklist (every kill + every material shown, with counts and met/not). */
    public static List<Requirement> requirementsFor(class_3222 player) {
        RingItem.RingType type = RingPowers.typeOf(player);
        ArrayList<Requirement> out = new ArrayList<>();
        if (type == RingItem.RingType.SOUND) {
            int tier = SoundRing.tierOf(player);
            if (tier == 1) {
                // The attachment is absent until it is set, so a null Boolean counts as not met.
                Boolean warden = player.getAttached(SellaRa.WARDEN_SLAIN);
                out.add(new Requirement("Slay a Warden wearing this ring", warden != null && warden));
                addItems(player, out, SoundRing.V2_MATERIALS);
            } else if (tier == 2) {
                addItems(player, out, SoundRing.V3_MATERIALS);
            }
            return out;
        }
        if (type == RingItem.RingType.SAURON) {
            int tier = Sauron.tierOf(player);
            if (tier == 1) {
                int players = Sauron.uniqueKills(player), wardens = Sauron.wardenKills(player);
                // Counts are clamped for display only, so 8 unique kills reads 5/5; the met flag
                // comes from questComplete, which decides the either-or.
                out.add(new Requirement("Slay 5 different players  (" + Math.min(players, 5) + "/5)"
                        + "   OR   5 Wardens  (" + Math.min(wardens, 5) + "/5)",
                        Sauron.questComplete(player)));
                out.add(new Requirement("Slay the Awakened Wraith  (it comes to you)",
                        Sauron.hasSlainWraith(player)));
            } else if (tier == 2) {
                int wardens = Morgoth.wardens(player), withers = Morgoth.withers(player);
                // Same clamp: 31 Wardens shows 25/25, while met still tests the raw count against
                // WARDENS_REQUIRED.
                out.add(new Requirement("Slay 25 Wardens wearing this ring  (" + Math.min(wardens, Morgoth.WARDENS_REQUIRED) + "/25)",
                        wardens >= Morgoth.WARDENS_REQUIRED));
                out.add(new Requirement("Slay 5 Withers wearing this ring  (" + Math.min(withers, Morgoth.WITHERS_REQUIRED) + "/5)",
                        withers >= Morgoth.WITHERS_REQUIRED));
            }
            return out;
        }
        if (type == RingItem.RingType.ORE && RingPowers.oreTierOf(player) == 1) {
            addItems(player, out, RingPowers.ORE_V2_MATERIALS);
            return out;
        }
        if (Awakened.handles(type) && Awakened.tierOf(player, type) == 1) {
            int kills = Awakened.killsFor(player, type), target = Awakened.killTargetFor(type);
            out.add(new Requirement(Awakened.questLabelFor(type) + "  ("
                    + Math.min(kills, target) + "/" + target + ")", kills >= target));
            addItems(player, out, Awakened.materialsFor(type));
            return out;
        }
        // Unhandled types, and tiers with no next step, give an empty list.
        return out;
    }

    /** There is at least one requirement and all of them are met. */
    public static boolean ready(class_3222 player) {
        List<Requirement> reqs = requirementsFor(player);
        // An empty list means there is nothing to awaken, so it must not count as ready even
        // though no row is unmet.
        if (reqs.isEmpty()) return false;
        for (Requirement r : reqs) if (!r.met()) return false;
        return true;
    }

    /** Send the awakening panel for this ring + tier to the player. */
    public static void openScreen(class_3222 player) {
        String title = titleFor(player);
        // A null title still sends a panel, under this fallback heading.
        if (title == null) title = "Nothing to awaken";
        StringBuilder lines = new StringBuilder();
        for (Requirement r : requirementsFor(player)) {
            // The separator goes only between rows, so a met wraith row followed by an unmet row
            // gives "1;Slay the Awakened Wraith  (it comes to you)\n0;...".
            if (lines.length() > 0) lines.append('\n');
            lines.append(r.met() ? "1;" : "0;").append(r.label());
        }
        ServerPlayNetworking.send(player, new AwakenInfoPayload(title, lines.toString(), ready(player)));
    }

    /** All met - awaken the ring to its next tier. */
    public static void perform(class_3222 player) {
        // Re-checked here, so nothing happens unless every row is met at call time; perform does
        // not itself call takeAll.
        if (!ready(player)) return;
        RingItem.RingType type = RingPowers.typeOf(player);
        if (type == RingItem.RingType.SOUND) {
            SoundRing.awaken(player);
        } else if (type == RingItem.RingType.SAURON) {
            // A tier 2 Sauron ring moves on to the Morgoth step, and tier 1 goes through Sauron's
            // own awaken.
            if (Sauron.tierOf(player) >= 2) Morgoth.awaken(player);
            else Sauron.awaken(player);
        } else if (type == RingItem.RingType.ORE) {
            RingPowers.awakenOre(player);
        } else if (Awakened.handles(type)) {
            Awakened.awaken(player, type);
        }
    }

    // ---- materials: count every stack + consume ----
    /** Append one progress line per UNIQUE material in `ids` (combining duplicates into a count). */
    private static void addItems(class_3222 player, List<Requirement> out, String[] ids) {
        HashMap<String, Integer> need = new HashMap<>();
        // Duplicates become counts, so {minecraft:echo_shard, minecraft:echo_shard,
        // minecraft:diamond} gives echo_shard 2 and diamond 1. Rows then follow HashMap order, not
        // the order of ids.
        for (String id : ids) need.merge(id, 1, Integer::sum);
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            int have = count(player, e.getKey());
            // The display name is the id after ':' with underscores as spaces, so
            // minecraft:echo_shard reads "echo shard". An id without ':' is used whole, because
            // indexOf gives -1.
            String name = e.getKey().substring(e.getKey().indexOf(':') + 1).replace('_', ' ');
            // Have is clamped, so holding 7 of a needed 2 shows 2/2.
            out.add(new Requirement(e.getValue() + "x " + name + "  (" + Math.min(have, e.getValue())
                    + "/" + e.getValue() + ")", have >= e.getValue()));
        }
    }

    /**
     * Sums stack sizes over every inventory slot whose registry id string equals itemId exactly,
     * so ids need their namespace, as in minecraft:diamond.
     */
    public static int count(class_3222 player, String itemId) {
        int total = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 s = player.method_31548().method_5438(i);
            if (!s.method_7960() && class_7923.field_41178.method_10221(s.method_7909()).toString().equals(itemId)) {
                total += s.method_7947();
            }
        }
        return total;
    }

    /** Consume every listed id (duplicates add up) - only if the player can fully pay. Returns whether it did. */
    public static boolean takeAll(class_3222 player, String[] ids) {
        HashMap<String, Integer> need = new HashMap<>();
        for (String id : ids) need.merge(id, 1, Integer::sum);
        // Every material is checked first, so a player who is short gets false with nothing taken,
        // instead of losing part of the cost.
        for (Map.Entry<String, Integer> e : need.entrySet())
            if (count(player, e.getKey()) < e.getValue()) return false;
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            int remaining = e.getValue();
            for (int i = 0; i < player.method_31548().method_5439() && remaining > 0; i++) {
                class_1799 s = player.method_31548().method_5438(i);
                if (s.method_7960() || !class_7923.field_41178.method_10221(s.method_7909()).toString().equals(e.getKey())) continue;
                // Spends across stacks in slot order: needing 3 with stacks of 2 then 5 takes 2,
                // then 1, leaving 4.
                int take = Math.min(remaining, s.method_7947());
                s.method_7934(take);
                remaining -= take;
            }
        }
        // An empty ids array passes both loops and returns true.
        return true;
    }
}
