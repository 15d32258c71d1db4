package com.sellara;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1887;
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

public final class RingRecipes {
    public static class_1865<OreRingRecipe> ORE_SERIALIZER;
    public static class_1865<EnergyRingRecipe> ENERGY_SERIALIZER;

    private RingRecipes() {}

    /**
     * Registers the serializers only; the ingredients are checked in code, so the recipe JSON
     * provides only a category.
     */
    public static void init() {
        // Ore ring: pickaxe plus 8 books (4 with Fortune III, 4 with Efficiency V). One-time.
        ORE_SERIALIZER = class_2378.method_10230(
                class_7923.field_41189, class_2960.method_60655(SellaRa.MOD_ID, "crafting_ring_of_ore"),
                new class_1852.class_1866<>(OreRingRecipe::new));
        // Energy ring: one beacon plus 8 ingots. One-time.
        ENERGY_SERIALIZER = class_2378.method_10230(
                class_7923.field_41189, class_2960.method_60655(SellaRa.MOD_ID, "crafting_ring_of_energy"),
                new class_1852.class_1866<>(EnergyRingRecipe::new));
    }

    // Nine slots, all of them filled.
    private static boolean fullGrid(class_9694 input) {
        // Both checks together require a 3x3 grid in which all nine slots are occupied; no smaller
        // or partly filled grid can match.
        return input.method_59983() == 9 && input.method_59990() == 9;
    }

    /** Forges the Ore ring from a pickaxe + 8 Fortune III/Efficiency V books, until it has been forged once. */
    public static class OreRingRecipe extends class_1852 {
        public OreRingRecipe(class_7710 category) { super(category); }

        public boolean matches(class_9694 input, class_1937 world) {
            // Tested first so that a world where this ring was already forged never gets to the
            // grid scan.
            if (SellaRa.isForged(world, SellaRa.ORE_RING_FORGED)) return false;
            if (!fullGrid(input)) return false;
            // The enchantments are looked up through the world's registry, because
            // stored-enchantment levels are keyed by registry entry and not by key.
            class_6880<class_1887> fortune = world.method_30349()
                    .method_30530(class_7924.field_41265).method_46747(class_1893.field_9130);
            class_6880<class_1887> efficiency = world.method_30349()
                    .method_30530(class_7924.field_41265).method_46747(class_1893.field_9131);
            int pickaxes = 0;
            int fortune3 = 0;
            int effv = 0;
            for (int i = 0; i < input.method_59983(); i++) {
                class_1799 stack = input.method_59984(i);
                if (stack.method_7960()) continue;
                if (stack.method_31574(class_1802.field_22024)) {
                    pickaxes++;
                } else if (stack.method_31574(class_1802.field_8598)) {
                    // A book with no stored enchantments fails the whole match instead of being
                    // skipped.
                    class_9304 stored = stack.method_58694(class_9334.field_49643);
                    if (stored == null) return false;
                    // Fortune is checked first, so a book that also holds Efficiency V is counted
                    // once, toward fortune3 only.
                    if (stored.method_57536(fortune) >= 3) fortune3++;
                    else if (stored.method_57536(efficiency) >= 5) effv++;
                    else return false;
                } else {
                    return false;
                }
            }
            // Counts must be exact, which together with the full grid gives 1 + 4 + 4 = 9 slots.
            return pickaxes == 1 && fortune3 == 4 && effv == 4;
        }

        public class_1799 craft(class_9694 input, class_7225.class_7874 lookup) {
            // The result depends only on the recipe, not on the input; this code does not set the
            // forged flag.
            return new class_1799(RingItems.RING_OF_ORE);
        }

        @Override
        public boolean method_8115(class_9694 input, class_1937 world) {
            return matches(input, world);
        }

        @Override
        public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
            return craft(input, lookup);
        }

        @Override
        public class_1865<? extends class_1852> method_8119() {
            return ORE_SERIALIZER;
        }
    }

    /** Forges the Energy ring from a beacon + 8 ingots, until it has been forged once. */
    public static class EnergyRingRecipe extends class_1852 {
        public EnergyRingRecipe(class_7710 category) { super(category); }

        public boolean matches(class_9694 input, class_1937 world) {
            // The one-time flag lives on the Overworld, so forging in any dimension blocks it
            // everywhere.
            if (SellaRa.isForged(world, SellaRa.ENERGY_RING_FORGED)) return false;
            if (!fullGrid(input)) return false;
            int beacons = 0;
            int ingots = 0;
            for (int i = 0; i < input.method_59983(); i++) {
                class_1799 stack = input.method_59984(i);
                if (stack.method_7960()) continue;
                if (stack.method_31574(class_1802.field_8668)) beacons++;
                else if (stack.method_31574(class_1802.field_22020)) ingots++;
                else return false;
            }
            // Exactly 1 beacon and 8 ingots fill the 9 slots; any other item in the grid has
            // already rejected the match.
            return beacons == 1 && ingots == 8;
        }

        public class_1799 craft(class_9694 input, class_7225.class_7874 lookup) {
            return new class_1799(RingItems.RING_OF_ENERGY);
        }

        @Override
        public boolean method_8115(class_9694 input, class_1937 world) {
            return matches(input, world);
        }

        @Override
        public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
            return craft(input, lookup);
        }

        @Override
        public class_1865<? extends class_1852> method_8119() {
            return ENERGY_SERIALIZER;
        }
    }
}
