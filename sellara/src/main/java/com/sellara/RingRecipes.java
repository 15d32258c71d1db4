/*
 * Registers two special crafting-recipe serializers and defines the recipes they build, each
 * turning a fixed set of ingredients in a full grid into one ring. Slot positions do not matter,
 * because each match walks every slot, counts the ingredients it knows and returns false on
 * anything else. Both matches check SellaRa.isForged with their own flag, so once that flag is set
 * for the world the recipe never matches again. init() must run before the recipes are used,
 * because method_8119 returns the static fields it fills.
 */
package com.sellara;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

/** The two special forge-gated recipes (Ring of Ore, Ring of Energy). */
public final class RingRecipes {

    /**
     * These stay null until init() runs, and each recipe's method_8119 returns them, so calling it
     * earlier yields null.
     */
    public static class_1865<OreRingRecipe> ORE_SERIALIZER;
    public static class_1865<EnergyRingRecipe> ENERGY_SERIALIZER;

    private RingRecipes() {}

    public static void init() {
        // Each serializer wraps a recipe constructor that takes only a crafting category,
        // registered under sellara:crafting_ring_of_ore and sellara:crafting_ring_of_energy.
        ORE_SERIALIZER = class_2378.method_10230(class_7923.field_41189,
                class_2960.method_60655("sellara", "crafting_ring_of_ore"),
                new class_1852.class_1866<>(OreRingRecipe::new));
        ENERGY_SERIALIZER = class_2378.method_10230(class_7923.field_41189,
                class_2960.method_60655("sellara", "crafting_ring_of_energy"),
                new class_1852.class_1866<>(EnergyRingRecipe::new));
    }

    /**
     * Both recipes call this before their slot loop, so any input where either count is not 9 is
     * refused without looking at a single stack.
     */
    private static boolean fullGrid(class_9694 in) {
        return in.method_59983() == 9 && in.method_59990() == 9; // full 3x3 crafting grid
    }

    /** Ring of Ore: 1 pickaxe + 4 Fortune III books + 4 Efficiency V books. */
    public static class OreRingRecipe extends class_1852 {
        public OreRingRecipe(class_7710 category) { super(category); }

        @Override
        public boolean method_8115(class_9694 in, class_1937 world) {
            // A forged world blocks the recipe outright, before any ingredient is looked at.
            if (SellaRa.isForged(world, SellaRa.ORE_RING_FORGED) || !fullGrid(in)) return false;
            // The enchantment holders are fetched from the world's registries because
            // stored-enchantment levels are read by holder.
            class_6880<net.minecraft.class_1887> fortune =
                    world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9130);
            class_6880<net.minecraft.class_1887> efficiency =
                    world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9131);
            int pick = 0, fort = 0, eff = 0;
            for (int i = 0; i < in.method_59983(); i++) {
                class_1799 s = in.method_59984(i);
                if (s.method_7960()) continue;
                // Any number of pickaxes is counted here; the exact total of 1 is enforced only
                // after the loop.
                if (s.method_31574(class_1802.field_22024)) { pick++; continue; }
                if (s.method_31574(class_1802.field_8598)) {
                    class_9304 stored =
                            s.method_58694(class_9334.field_49643);
                    // A book with no stored-enchantment component ends the match at once instead
                    // of being skipped.
                    if (stored == null) return false;
                    // Fortune is checked first, so a book with both Fortune 3+ and Efficiency 5+
                    // counts only as Fortune, e.g. eight such books give fort=8, eff=0 and no
                    // match.
                    if (stored.method_57536(fortune) >= 3) { fort++; continue; }
                    // A book with neither Fortune 3+ nor Efficiency 5+ falls through to the return
                    // false below, the same as any other item.
                    if (stored.method_57536(efficiency) >= 5) { eff++; continue; }
                }
                return false;
            }
            // For example, 1 pickaxe, 4 Fortune III books and 4 Efficiency V books give 1, 4, 4
            // and match; a fifth Fortune book in place of an Efficiency one gives fort=5, eff=3
            // and fails.
            return pick == 1 && fort == 4 && eff == 4;
        }

        /**
         * The result ignores both the grid and the lookup, and is always a new single Ring of Ore
         * stack.
         */
        @Override public class_1799 method_8116(class_9694 in, class_7225.class_7874 lookup) { return new class_1799(RingItems.RING_OF_ORE); }
        @Override public class_1865<? extends class_1852> method_8119() { return ORE_SERIALIZER; }
    }

    /** Ring of Energy: 1 Beacon + 8 ingots. */
    public static class EnergyRingRecipe extends class_1852 {
        public EnergyRingRecipe(class_7710 category) { super(category); }

        @Override
        public boolean method_8115(class_9694 in, class_1937 world) {
            // This is the same gate as the ore recipe, but it uses the energy ring's own forged
            // flag, so each ring can be blocked separately.
            if (SellaRa.isForged(world, SellaRa.ENERGY_RING_FORGED) || !fullGrid(in)) return false;
            int beacon = 0, ingot = 0;
            for (int i = 0; i < in.method_59983(); i++) {
                class_1799 s = in.method_59984(i);
                if (s.method_7960()) continue;
                if (s.method_31574(class_1802.field_8668)) { beacon++; continue; }
                if (s.method_31574(class_1802.field_22020)) { ingot++; continue; }
                // Any item other than a beacon or this ingot ends the match immediately.
                return false;
            }
            // For example, 1 beacon and 8 ingots match, while 2 beacons and 7 ingots fail even
            // though they fill all nine slots.
            return beacon == 1 && ingot == 8;
        }

        @Override public class_1799 method_8116(class_9694 in, class_7225.class_7874 lookup) { return new class_1799(RingItems.RING_OF_ENERGY); }
        @Override public class_1865<? extends class_1852> method_8119() { return ENERGY_SERIALIZER; }
    }
}
