package com.sellara;

import java.util.ArrayList;
import java.util.List;

/**
 * The active abilities of each ring, by key slot, as the HUD lists them and the ability keys sound
 * them. Only slots that a ring's handler really acts on are listed; rings with no active ability
 * list none.
 */
public final class RingAbilities {

    /** One ability: the key slot it sits on and the lang key of its name. */
    public record Ability(int slot, String nameKey) {}

    private RingAbilities() {}

    /** The abilities of the ring at the given tier, in slot order; empty for no ring. */
    public static List<Ability> forRing(RingItem.RingType type, int tier) {
        // A fresh list is built on every call, so callers may keep or change it; hasAbility in
        // RingPowers rebuilds it on each key press.
        List<Ability> out = new ArrayList<>();
        if (type == null) return out;
        switch (type) {
            case POWER -> add(out, "power", 1, "super_jump");
            case SWIFTNESS -> add(out, "swiftness", 1, "lunge");
            case FLAMES -> {
                add(out, "flames", 1, "fireball", 2, "fire_nova");
                // The meteor storm answers only once the ring is awakened.
                if (tier >= 2) add(out, "flames", 3, "meteor_storm");
            }
            case ENERGY -> add(out, "energy", 1, "energy_burst");
            case GHOST -> add(out, "ghost", 1, "ghost_form", 2, "soul_rip", 3, "wither_strike");
            case ORE -> add(out, "ore", 1, "duplicate");
            case POISON -> add(out, "poison", 1, "poison_strike", 2, "plague_burst");
            case THUNDER -> add(out, "thunder", 1, "call_lightning");
            case FROST -> add(out, "frost", 1, "frost_nova");
            case RECALL -> add(out, "recall", 1, "bind", 2, "recall");
            case GRAVITY -> add(out, "gravity", 1, "pull", 2, "push");
            case LUNAR -> add(out, "lunar", 1, "dark_side");
            case SOLAR -> add(out, "solar", 1, "healing_light");
            // Slot 0 is listed before slot 1 so the result stays in slot order.
            case ECLIPSE -> add(out, "eclipse", 0, "switch_form", 1, "eclipse");
            case BLOOD -> add(out, "blood", 1, "blood_meteor");
            case BEETLE -> add(out, "beetle", 1, "hornet_dash", 2, "scale", 3, "dragonfly_flap");
            case GLITCH -> add(out, "glitch", 1, "screen_curse", 2, "corrupt_inventories", 3, "reach",
                    4, "glitch_punch", 5, "pin");
            case PLASMA -> add(out, "plasma", 1, "plasma_ray", 2, "lava_form", 3, "volt_fly");
            case DRILL -> add(out, "drill", 1, "drill_throw");
            case JURASSIC -> add(out, "jurassic", 1, "horn_charge", 2, "stomp");
            case DRAGON -> add(out, "dragon", 0, "element", 1, "gale", 2, "breaker");
            case VILLAGER -> add(out, "villager", 1, "mentor");
            case SAURON -> {
                // Tier three is Morgoth, whose set replaces Sauron's.
                if (tier >= 3) {
                    // At tier 3 or above none of Sauron's own entries are listed, not even
                    // dark_lord; slots 0 to 6 all carry Morgoth keys.
                    add(out, "morgoth", 0, "form", 1, "eye", 2, "servant", 3, "devils_fire",
                            4, "take_a_face", 5, "pathetic", 6, "mordor");
                } else {
                    // Tiers 1 and 2 share slots 1 to 5; only the slot 6 entry depends on reaching
                    // tier 2.
                    add(out, "sauron", 1, "eye", 2, "ringwraiths", 3, "hellflame", 4, "shapeshift",
                            5, "ring_ruling");
                    if (tier >= 2) add(out, "sauron", 6, "dark_lord");
                }
            }
            case SOUND -> {
                // Any tier of 1 or less, including 0, gets this three-slot set.
                if (tier <= 1) {
                    add(out, "sound", 1, "repulsing_rhythm", 2, "rejuvenate", 3, "stunning_rhythm");
                } else {
                    // Tier 2 keeps rejuvenate on slot 2 and tier 3 or above swaps it for encore,
                    // so the slot stays the same while its name changes.
                    add(out, "sound", 1, "wardens_melody", 2, tier >= 3 ? "encore" : "rejuvenate",
                            3, "eardrum_burster", 4, "eye_jam", 5, "dimension_shift");
                    if (tier >= 3) add(out, "sound", 6, "acoustic_glide");
                }
            }
            // Types with no case, such as SHADOW or MAGNET, land here and list nothing.
            default -> {
            }
        }
        return out;
    }

    /** Appends (slot, name) pairs as abilities keyed {@code sellara.ability.<ring>.<name>}. */
    private static void add(List<Ability> out, String ring, Object... slotsAndNames) {
        // The arguments must alternate an Integer slot and a name; an odd count reads past the end
        // of the array, and a slot that is not an Integer fails the cast.
        for (int i = 0; i < slotsAndNames.length; i += 2) {
            // For example, ring "frost" with name "frost_nova" gives the key
            // sellara.ability.frost.frost_nova.
            out.add(new Ability((Integer) slotsAndNames[i], "sellara.ability." + ring + "." + slotsAndNames[i + 1]));
        }
    }
}
