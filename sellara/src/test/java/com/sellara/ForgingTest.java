/*
 * Fills crafting-table grids and takes from the result slot to check the mod's tools-tab entries,
 * the Ore and Energy ring recipes, and that each forged ring can be claimed once per world. fill
 * writes slots 1 to 9 and result reads slot 0; clicking slot 0 moves the result to the cursor,
 * where taken rings are read. Claims are checked through SellaRa.isForged, the FORGED_RINGS list
 * attached to the server's method_30002 world, and the sellara.forged messages both players
 * receive.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

/** The items and their tab, the Ore and Energy rings' one-time recipes, one forged ring per world. */
class ForgingTest {

    /** Puts the nine stacks into the crafting table's 3x3 grid (slots 1-9), as a player fills it. */
    private static void fill(class_1714 table, class_1799... grid) {
        // Slots past the given stacks are set empty, so a shorter array also clears what an
        // earlier fill left.
        for (int i = 0; i < 9; i++) table.slots().get(1 + i).setStack(i < grid.length ? grid[i] : class_1799.field_8037);
    }

    private static class_1799 result(class_1714 table) {
        // Slot 0 is the result; it reads empty when no recipe matches.
        return table.slots().get(0).method_7677();
    }

    /** An enchanted book storing Fortune and Efficiency at these levels (0: absent), from the world's enchantments. */
    private static class_1799 book(class_3222 p, int fortune, int efficiency) {
        // Enchantments are looked up in the player's world registry, so the book uses that world's
        // entries.
        var enchantments = p.method_51469().method_30349().method_30530(class_7924.field_41265);
        class_9304.class_9305 stored = new class_9304.class_9305(class_9304.field_49385);
        stored.method_57547(enchantments.method_46747(class_1893.field_9130), fortune);
        stored.method_57547(enchantments.method_46747(class_1893.field_9131), efficiency);
        class_1799 book = Game.stack("minecraft:enchanted_book", 1);
        book.method_57379(class_9334.field_49643, stored.method_57549());
        return book;
    }

    private static class_1799[] energyGrid() {
        class_1799[] grid = new class_1799[9];
        grid[0] = Game.stack("minecraft:beacon", 1);
        // Grid position 0 holds the beacon; positions 1 to 8 hold the eight ingots.
        for (int i = 1; i < 9; i++) grid[i] = Game.stack("minecraft:netherite_ingot", 1);
        return grid;
    }


    @Test
    void everyItemIsInTheToolsTabInTheOrderOfInit() {
        List<class_1792> tab = ItemGroupEvents.entries(class_7706.field_40202);
        // 48 entries, none repeated.
        assertEquals(48, tab.size());
        assertEquals(48, tab.stream().distinct().count());
        assertEquals(List.of(RingItems.RING_OF_POWER, RingItems.RING_OF_SHADOW, RingItems.RING_OF_FLAMES),
                tab.subList(0, 3));
        // Guitar pick and guitar come before Sauron, unlike their declaration order.
        assertEquals(List.of(RingItems.RING_OF_BEETLE, RingItems.GUITAR_PICK, RingItems.GUITAR),
                tab.subList(23, 26));
        assertSame(RingItems.MIGHTY_HAMMER, tab.get(47));
        // Rings stack to 1, glass balls to 64.
        assertEquals(1, new class_1799(RingItems.RING_OF_FROST).maxCount());
        assertEquals(64, new class_1799(RingItems.GLASS_BALL).maxCount());
    }

    @Test
    void theOreRingIsCraftedFromAPickaxeFourFortuneAndFourEfficiencyBooksOnlyOnce() {
        Game game = new Game("Miner");
        class_3222 p = game.player;
        class_1714 table = class_1714.open(p);
        class_1799 pick = Game.stack("minecraft:netherite_pickaxe", 1);
        // Three Efficiency V books and one Efficiency IV give no result.
        fill(table, pick, book(p, 3, 0), book(p, 3, 0), book(p, 3, 0), book(p, 3, 0),
                book(p, 0, 5), book(p, 0, 5), book(p, 0, 5), book(p, 0, 4));
        assertTrue(result(table).method_7960(), "an Efficiency IV book is one level short");
        // A book with both counts as Fortune only: five Fortune and three Efficiency do not match.
        fill(table, pick, book(p, 3, 0), book(p, 3, 0), book(p, 3, 0), book(p, 3, 0),
                book(p, 3, 5), book(p, 0, 5), book(p, 0, 5), book(p, 0, 5));
        assertTrue(result(table).method_7960());
        fill(table, pick, book(p, 3, 0), book(p, 3, 0), book(p, 3, 0), book(p, 4, 0),
                book(p, 0, 5), book(p, 0, 5), book(p, 0, 5), book(p, 1, 5));
        assertSame(RingItems.RING_OF_ORE, result(table).method_7909());

        // Taking the result moves the ring to the cursor and marks the Ore ring forged for this
        // world.
        table.clickSlot(0, p);
        assertSame(RingItems.RING_OF_ORE, table.method_34255().method_7909());
        assertTrue(SellaRa.isForged(p.method_51469(), SellaRa.ORE_RING_FORGED));
        // Afterwards a grid of four Fortune III and four Efficiency V books gives nothing.
        fill(table, pick, book(p, 3, 0), book(p, 3, 0), book(p, 3, 0), book(p, 3, 0),
                book(p, 0, 5), book(p, 0, 5), book(p, 0, 5), book(p, 0, 5));
        assertTrue(result(table).method_7960(), "the world's Ore ring is forged");
    }

    @Test
    void theEnergyRingNeedsABeaconAndEightIngotsInAFullGrid() {
        Game game = new Game("Smith");
        class_3222 p = game.player;
        class_1714 table = class_1714.open(p);
        class_1799[] grid = energyGrid();
        // A stone in the last grid slot blocks the recipe, and so does leaving that slot empty.
        grid[8] = Game.stack("minecraft:stone", 1);
        fill(table, grid);
        assertTrue(result(table).method_7960());
        grid[8] = class_1799.field_8037;
        fill(table, grid);
        assertTrue(result(table).method_7960());
        fill(table, energyGrid());
        assertSame(RingItems.RING_OF_ENERGY, result(table).method_7909());
    }

    @Test
    void theFirstTakerClaimsTheForgedRingAndLaterTakersAreRefusedOrConfiscated() {
        Game game = new Game("First");
        class_3222 first = game.player;
        class_3222 second = game.server.connect("Second");
        class_1714 firstTable = class_1714.open(first);
        class_1714 secondTable = class_1714.open(second);
        fill(firstTable, energyGrid());
        fill(secondTable, energyGrid());

        // The first take wins: the cursor gets the ring and FORGED_RINGS holds just ENERGY.
        firstTable.clickSlot(0, first);
        assertSame(RingItems.RING_OF_ENERGY, firstTable.method_34255().method_7909());
        assertEquals(List.of("ENERGY"), game.server.method_30002().getAttached(SellaRa.FORGED_RINGS));
        // Both players get the forged announcement.
        assertEquals(1, Game.said(first, "sellara.forged").size());
        assertEquals(1, Game.said(second, "sellara.forged").size());
        // Every grid slot is empty after the take.
        assertTrue(table(firstTable).stream().allMatch(s -> s.method_7677().method_7960()), "the grid is used up");

        // The second table still shows a ring, but its result slot will not give it.
        secondTable.clickSlot(0, second);
        assertTrue(secondTable.method_34255().method_7960());
        assertSame(RingItems.RING_OF_ENERGY, result(secondTable).method_7909());

        // Taken anyway (the result slot's crafted callback): the ring is confiscated, one from the cursor
        // and one from the inventory.
        class_1799 taken = result(secondTable).method_7972();
        // A ring on the cursor and one in inventory slot 5 are set up first so the confiscation
        // has both places to clear.
        secondTable.method_34254(Game.stack("sellara:ring_of_energy", 1));
        second.method_31548().method_5447(5, Game.stack("sellara:ring_of_energy", 1));
        secondTable.slots().get(0).method_7667(second, taken);
        // The callback empties the taken stack, the cursor and slot 5, and sends exactly one
        // action-bar refusal.
        assertEquals(0, taken.method_7947());
        assertTrue(secondTable.method_34255().method_7960());
        assertTrue(second.method_31548().method_5438(5).method_7960());
        assertEquals(1, second.messages().stream()
                .filter(m -> m.actionBar() && "sellara.forged.already".equals(m.text().key())).count());
        assertEquals(1, Game.said(first, "sellara.forged").size(), "no second claim");
    }

    @Test
    void forgingTheRingOfSauronHandsARingOfGhostToo() {
        Game game = new Game("Annatar");
        class_3222 p = game.player;
        class_1714 table = class_1714.open(p);
        // No recipe makes it here (the mod ships none): the result stands in for one.
        table.slots().get(0).setStack(Game.stack("sellara:ring_of_sauron", 1));
        // Taking the Sauron ring also puts a Ghost ring in inventory slot 0.
        table.clickSlot(0, p);

        assertSame(RingItems.RING_OF_SAURON, table.method_34255().method_7909());
        assertSame(RingItems.RING_OF_GHOST, p.method_31548().method_5438(0).method_7909());
        assertEquals(1, Game.said(p, "sellara.sauron.arrived").size());
        // FORGED_RINGS lists only SAURON; the Ghost ring is not recorded.
        assertEquals(List.of("SAURON"), game.server.method_30002().getAttached(SellaRa.FORGED_RINGS));
    }

    private static List<class_1735> table(class_1714 table) {
        // Slots 1 to 9 are the grid, leaving out the result at 0.
        return table.slots().subList(1, 10);
    }
}
