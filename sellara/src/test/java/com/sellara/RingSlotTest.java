/*
 * Clicks the player's handler slots in the order a player would, first an inventory cell and then
 * the RingSlot. A ring placed in the RingSlot becomes the equipped ring with its passive, and
 * taking it out ends the passive. A non-ring stack is refused. Both helpers look up slot ids by
 * scanning the player's current handler.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1294;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** The ring slot the mod adds to the player's inventory screen, clicked as a player would. */
class RingSlotTest {

    /** The handler slot showing the player's inventory cell {@code index}. */
    private static int inventorySlot(class_3222 p, int index) {
        // Matches on both the inventory object and the cell index, since handler ids differ from
        // inventory indexes.
        for (class_1735 slot : p.field_7512.slots()) {
            if (slot.inventory == p.method_31548() && slot.index == index) return slot.id;
        }
        throw new AssertionError("no slot for inventory cell " + index);
    }

    private static int ringSlot(class_3222 p) {
        // Takes the first RingSlot in the handler and throws if there is none.
        return p.field_7512.slots().stream().filter(s -> s instanceof RingSlot).findFirst().orElseThrow().id;
    }

    @Test
    void aRingClickedIntoTheRingSlotIsWornAndTakingItOutEndsItsPassive() {
        Game game = new Game("Slotter");
        class_3222 p = game.player;
        class_1703 screen = p.field_7512;
        p.method_31548().method_5447(0, Game.stack("sellara:ring_of_swiftness", 1));

        // The first click lifts the ring into the handler's method_34255 stack; the second puts it
        // in the ring slot and leaves that stack empty.
        screen.clickSlot(inventorySlot(p, 0), p);
        screen.clickSlot(ringSlot(p), p);
        assertTrue(screen.method_34255().method_7960());
        assertSame(RingItems.RING_OF_SWIFTNESS, SellaRa.getEquippedRing(p).method_7909());
        game.tick(1);
        // Speed 2 and a method_6063 of 30 appear only after a tick, since the passive is applied
        // on ticks.
        assertEquals(2, p.method_6112(class_1294.field_5904).method_5578());
        assertEquals(30f, p.method_6063());

        // Clicking the filled ring slot with nothing held takes the ring back into method_34255.
        screen.clickSlot(ringSlot(p), p);
        assertSame(RingItems.RING_OF_SWIFTNESS, screen.method_34255().method_7909());
        assertTrue(SellaRa.getEquippedRing(p).method_7960());
        game.tick(1);
        assertNull(p.method_6112(class_1294.field_5904));
        assertEquals(20f, p.method_6063());
    }

    @Test
    void theRingSlotRefusesAStoneBlock() {
        Game game = new Game("Mason");
        class_3222 p = game.player;
        class_1703 screen = p.field_7512;
        p.method_31548().method_5447(0, Game.stack("minecraft:stone", 5));

        screen.clickSlot(inventorySlot(p, 0), p);
        screen.clickSlot(ringSlot(p), p);
        // All 5 stones stay in method_34255 and nothing is equipped.
        assertEquals(5, screen.method_34255().method_7947());
        assertTrue(SellaRa.getEquippedRing(p).method_7960());
    }
}
