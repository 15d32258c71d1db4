/*
 * Drives the Ring of Ghost's two abilities through the Game harness. The ripper wears the ring and
 * presses a key to arm an ability, and the next hit applies it. The tests then tick the server and
 * read attachments, message keys, sent CooldownPayloads and the victim's method_6032 value. The
 * first test follows one rip from arming to its end, with the client switched to the victim. The
 * second checks the two ways a banked amount is paid in full, and the third checks that Wither
 * Strike lands only on the first target hit. The private rip helper assumes the ripper is
 * game.player.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.Block;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5498;
import org.junit.jupiter.api.Test;

/** The Ring of Ghost's Soul Rip (slot 2) and Wither Strike (slot 3). */
class SoulRipTest {
    /**
     * Key codes handed to game.press: X arms Soul Rip and C arms Wither Strike, matching cooldown
     * slots 2 and 3 in the CooldownPayloads asserted below.
     */
    static final int X = 88, C = 67;

    @Test
    void theRipPinsTheVictimBanksTheDamageAndPaysItDownToTheFloor() {
        Game game = new Game("Reaper");
        class_3222 ripper = game.player;
        class_3222 victim = game.server.connect("Torn");
        class_3218 world = victim.method_51469();
        Game.wear(ripper, "sellara:ring_of_ghost");
        // The victim starts with a field_5904 effect so the test can show, after the hit, that the
        // rip has removed it.
        victim.method_6092(new class_1293(class_1294.field_5904, 600, 0, false, true, true));
        game.tick(1);
        game.press(X, false);
        assertTrue(Game.keys(ripper).contains("sellara.rip.armed"));
        // Arming alone starts the cooldown: slot 2 with 1200 ticks is sent before any hit lands.
        assertTrue(ServerPlayNetworking.sentTo(ripper).contains(new CooldownPayload((byte) 2, 1200)));

        // The armed hit returns field_5814 and takes nothing off: method_6032 stays at 20, and a
        // 40-tick SOUL_RIP_TICKS timer starts on the victim.
        assertEquals(class_1269.field_5814, ripper.attack(victim)); // the hit becomes the rip
        assertEquals(20f, victim.method_6032());
        assertEquals(40, SellaRa.getIntAttachment(victim, SellaRa.SOUL_RIP_TICKS));
        assertFalse(victim.method_6059(class_1294.field_5904));
        assertTrue(Game.keys(victim).contains("sellara.rip.victim"));
        assertTrue(Game.keys(ripper).contains("sellara.rip.success"));

        // While ripped, the victim's own attack and item use return field_5814, and breaking the
        // stone fails.
        class_1309 zombie = game.spawn("minecraft:zombie", 2.5, 64, 0.5);
        class_2338 stone = new class_2338(0, 63, 2);
        world.setBlock(stone, Block.STONE.defaultState());
        assertEquals(class_1269.field_5814, victim.attack(zombie));
        assertEquals(class_1269.field_5814, victim.useItem(class_1268.field_5808));
        assertFalse(victim.breakBlock(stone));
        // Each of the three zombie hits of 6 is refused, with method_64397 returning false, but
        // banked, so SOUL_RIP_DAMAGE totals 3 × 6 = 18.
        for (int i = 0; i < 3; i++) assertFalse(victim.method_64397(world, world.method_48963().mobAttack(zombie), 6));
        assertEquals(18f, victim.getAttached(SellaRa.SOUL_RIP_DAMAGE));
        // The victim is moved to x 3 to set up the snap-back check: after the next tick it is back
        // at x 0.5.
        victim.method_5814(3, 64, 0.5);

        // The client's perspective from method_31044 is field_26665 during the rip and is
        // FIRST_PERSON again one tick after the rip ends.
        game.client.connect(victim); // from here the client is the victim's
        game.tick(1);
        assertEquals(0.5, victim.method_23317()); // snapped back
        assertEquals(class_5498.field_26665, game.client.field_1690.method_31044());
        // After 1 + 38 = 39 of the 40 ticks nothing has been paid yet, so method_6032 still reads
        // 20.
        game.tick(38);
        assertEquals(20f, victim.method_6032());
        // The 40th tick pays the bank. Taking all 18 from 20 would leave 2, below the floor of 4,
        // so only 16 is taken and the spared key is sent along with the returned key.
        game.tick(1);
        assertEquals(4f, victim.method_6032()); // 16 of the 18 owed: the toll stops at 4
        assertTrue(Game.keys(victim).containsAll(List.of("sellara.rip.returned", "sellara.rip.spared")));
        game.tick(1);
        assertEquals(class_5498.FIRST_PERSON, game.client.field_1690.method_31044());
    }

    @Test
    void aBankThatLeavesMoreThanTheFloorOrATotemInHandIsPaidWhole() {
        Game game = new Game("Reaper2");
        class_3222 ripper = game.player;
        class_3222 small = game.server.connect("Grazed");
        class_3222 holder = game.server.connect("Holder");
        Game.wear(ripper, "sellara:ring_of_ghost");
        holder.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8288));

        // A bank of 10 leaves 20 − 10 = 10, above the floor of 4, so it is paid whole and no
        // spared key appears.
        rip(game, small, 10);
        assertEquals(10f, small.method_6032());
        assertFalse(Game.keys(small).contains("sellara.rip.spared"));

        game.tick(1200); // the rip's cooldown
        // The field_8288 stack in holder's main hand lets the whole 25 be applied. Afterwards
        // method_6032 reads 1 and method_6047 is empty, because the held stack is used up.
        rip(game, holder, 25);
        assertEquals(1f, holder.method_6032()); // the totem saved them from the whole 25
        assertTrue(holder.method_6047().method_7960());
    }

    @Test
    void witherStrikeWithersTheNextLivingThingHit() {
        Game game = new Game("Curser");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_ghost");
        class_1309 first = game.spawn("minecraft:zombie", 1.5, 64, 0.5);
        class_1309 second = game.spawn("minecraft:zombie", 1.5, 64, 1.5);
        game.tick(1);
        game.press(C, false);
        // Pressing C sends the slot 3 cooldown of 500 ticks at once, before the strike is spent.
        assertTrue(ServerPlayNetworking.sentTo(player).contains(new CooldownPayload((byte) 3, 500)));
        player.attack(first);
        player.attack(second);
        // Only first gets field_5920, at amplifier 1 for 200 ticks. By the time of the second
        // attack the strike has already been used.
        class_1293 wither = first.method_6112(class_1294.field_5920);
        assertEquals(1, wither.method_5578()); // Wither II
        assertEquals(200, wither.method_5584());
        assertFalse(second.method_6059(class_1294.field_5920));
        assertTrue(Game.keys(player).contains("sellara.wither.hit"));
    }

    /** The ripper arms and rips the victim, the victim is hit for the damage, and the rip runs out. */
    private static void rip(Game game, class_3222 victim, float damage) {
        // Expects the rip to be off cooldown. The press arms it and the attack rips the victim.
        game.press(X, false);
        game.player.attack(victim);
        class_3218 world = victim.method_51469();
        // This damage lands while the rip runs, so it is banked rather than taken. The 40-tick
        // wait then ends the rip and pays the bank.
        victim.method_64397(world, world.method_48963().generic(), damage);
        game.tick(40);
        // A zero timer shows the rip ran out inside the helper, so callers assert on the paid
        // result.
        assertEquals(0, SellaRa.getIntAttachment(victim, SellaRa.SOUL_RIP_TICKS));
    }
}
