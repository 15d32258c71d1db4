/*
 * Follows a worn ring through a player's life: passive effects and max health while worn,
 * announcements of found rings on periodic scans, and what is kept or dropped when the wearer
 * dies. It also covers cooldowns kept across a disconnect and the Energy ring's awakening rite.
 * Helpers fix the world's random roll, kill and respawn a player, spawn mobs at one spot, and read
 * effect amplifiers or message counts. Each test runs the same order: wear, tick, act, then
 * assert.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1542;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_2703;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** A worn ring's life from the first tick to death, and the Energy awakening's rite. */
class RingLifeTest {
    /**
     * Key codes passed to game.press: Z triggers the worn ring's ability, while N and J open and
     * confirm the awakening.
     */
    private static final int Z = 90, N = 78, J = 74;

    /**
     * Builds the entity registered under id at (3, 64, 0) and casts it to class_1309, so id must
     * name a type whose entity is one.
     */
    private static class_1309 spawn(class_3218 world, String id) {
        return (class_1309) class_7923.field_41177.method_63535(class_2960.method_60654(id))
                .method_47821(world, new class_2338(3, 64, 0), class_3730.field_16461);
    }

    /** The world's random gives this roll from now on. */
    private static void roll(class_3218 world, float value) {
        // Every later call to method_43057 on this world returns value until roll is called again;
        // the tests use 0.3 as a low roll and 0.7 as a high one.
        world.field_9229 = new class_5819() {
            @Override
            public float method_43057() { return value; }
        };
    }

    /** Kills the player with the source and respawns it (a new player object keeping what is copied on death). */
    private static class_3222 dieAndRespawn(Game game, class_3222 victim, class_1282 source) {
        // 1000 damage is far above the 20 or 30 these players reach, and the assertion confirms
        // the death before respawning.
        victim.method_64397(victim.method_51469(), source, 1000f);
        assertTrue(victim.isDead());
        // respawn returns a new player object, so callers must carry on with the returned value,
        // not the victim.
        return game.server.respawn(victim);
    }

    private static long messages(class_3222 p, String key) {
        return p.messages().stream().filter(m -> key.equals(m.text().key())).count();
    }

    private static int amplifier(class_3222 p, String effect) {
        class_1293 e = p.method_6112(Effects.of(effect));
        // -1 marks a missing effect, which keeps it apart from an effect present at amplifier 0.
        return e == null ? -1 : e.method_5578();
    }

    @Test
    void deathByAnotherPlayerDropsTheRingOnALowRollAndEndsGhostForm() {
        Game game = new Game("Fallen");
        class_3222 killer = game.server.connect("Slayer");
        class_3222 victim = game.player;
        class_3218 world = game.server.method_30002();
        Game.wear(victim, "sellara:ring_of_frost");
        game.tick(1);
        // Ghost state is set by hand so the death can be seen to clear all three attachments.
        SellaRa.setGhostActive(victim, true);
        victim.setAttached(SellaRa.GHOST_TIME, 500);
        victim.setAttached(SellaRa.GHOST_ANCHOR, new GhostAnchor("minecraft:overworld", 0, 64, 0, 0, 0));
        roll(world, 0.3f);

        // The source is built from killer, which makes this a death by another player; with the
        // 0.3 roll the ring drops.
        victim.method_64397(world, world.method_48963().method_48802(killer), 1000f);
        assertFalse(SellaRa.isGhostActive(victim));
        assertEquals(0, SellaRa.getIntAttachment(victim, SellaRa.GHOST_TIME));
        assertNull(victim.getAttached(SellaRa.GHOST_ANCHOR));
        assertTrue(SellaRa.getEquippedRing(victim).method_7960());
        List<class_1542> drops = world.entities().stream()
                .filter(e -> e instanceof class_1542).map(e -> (class_1542) e).toList();
        assertEquals(1, drops.size());
        assertSame(RingItems.RING_OF_FROST, drops.get(0).stack().method_7909());
        // The ring entity sits 0.5 above the victim's method_23318.
        assertEquals(victim.method_23318() + 0.5, drops.get(0).method_23318());
        // The dropped ring is not also restored on respawn.
        assertTrue(SellaRa.getEquippedRing(game.server.respawn(victim)).method_7960());
    }

    @Test
    void theRingStaysThroughRespawnUnlessAnotherPlayerOrTheirPetCausedTheDeathAndTheRollIsLow() {
        Game game = new Game("Survivor");
        class_3222 other = game.server.connect("Rival");
        class_3218 world = game.server.method_30002();
        var sources = world.method_48963();
        class_3222 v = game.player;
        Game.wear(v, "sellara:ring_of_frost");
        roll(world, 0.7f);
        // 0.7 is a high roll, so even a death caused by another player keeps the ring.
        v = dieAndRespawn(game, v, sources.method_48802(other));
        assertSame(RingItems.RING_OF_FROST, SellaRa.getEquippedRing(v).method_7909(), "high roll");

        // With a low roll, a zombie, the victim's own wolf, and the game rule
        // class_1928.field_19389 set to true each still leave the ring in place.
        roll(world, 0.3f);
        v = dieAndRespawn(game, v, sources.mobAttack(spawn(world, "minecraft:zombie")));
        class_1321 ownWolf = (class_1321) spawn(world, "minecraft:wolf");
        ownWolf.setOwner(v);
        v = dieAndRespawn(game, v, sources.mobAttack(ownWolf));
        game.server.gameRules().set(class_1928.field_19389, true);
        v = dieAndRespawn(game, v, sources.method_48802(other));
        // The rule is set back so it cannot protect the rival-wolf death below.
        game.server.gameRules().set(class_1928.field_19389, false);
        assertSame(RingItems.RING_OF_FROST, SellaRa.getEquippedRing(v).method_7909(), "zombie, own pet, keepInventory");

        class_1321 rivalWolf = (class_1321) spawn(world, "minecraft:wolf");
        rivalWolf.setOwner(other);
        // A wolf owned by other counts as other, so the low roll now drops the ring.
        v = dieAndRespawn(game, v, sources.mobAttack(rivalWolf));
        assertTrue(SellaRa.getEquippedRing(v).method_7960(), "a rival's pet counts as the rival");
        // Only one item entity exists after five deaths, so the deaths that kept the ring left no
        // drop behind.
        assertEquals(1, world.entities().stream().filter(e -> e instanceof class_1542).count());
    }

    @Test
    void aCarriedOrWornRingIsAnnouncedToEveryoneOnceAtTheNextTwentiethTick() {
        Game game = new Game("Finder");
        class_3222 p = game.player;
        class_3222 onlooker = game.server.connect("Onlooker");
        // Two copies of the same ring must still produce a single announcement.
        p.method_31548().method_5447(3, Game.stack("sellara:ring_of_power", 1));
        p.method_31548().method_5447(7, Game.stack("sellara:ring_of_power", 1));
        // Ticks one at a time, up to 20, and stops on the tick the onlooker first sees the
        // message, so the next scan is exactly 20 ticks away.
        for (int waited = 0; waited < 20 && messages(onlooker, "sellara.found") == 0; waited++) game.tick(1);
        assertEquals(1, messages(onlooker, "sellara.found"));
        // FOUND_ANNOUNCED lists each ring id once, in the order announced, which is what stops
        // repeats.
        assertEquals(List.of("sellara:ring_of_power"), p.getAttached(SellaRa.FOUND_ANNOUNCED));

        Game.wear(p, "sellara:ring_of_frost");
        // After 19 ticks no scan has run, so the frost ring is still unannounced; p counts 1
        // because it also got the first broadcast.
        game.tick(19);
        assertEquals(1, messages(p, "sellara.found"), "scans run every 20 ticks");
        game.tick(1);
        assertEquals(2, messages(p, "sellara.found"));
        assertEquals(List.of("sellara:ring_of_power", "sellara:ring_of_frost"), p.getAttached(SellaRa.FOUND_ANNOUNCED));
        // Two more scan periods pass with no repeat for either ring.
        game.tick(40);
        assertEquals(2, messages(onlooker, "sellara.found"));
    }

    @Test
    void aWornRingGivesResistanceAndHeartsUntilRemovedAndNothingWhileRingRuled() {
        Game game = new Game("Wearer");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_swiftness");
        game.tick(1);
        class_1293 resistance = p.method_6112(class_1294.field_5907);
        // The worn swiftness ring gives resistance at amplifier 0 and speed at 2, and raises
        // method_6063 from 20 to 30.
        assertEquals(0, resistance.method_5578());
        assertTrue(resistance.method_48559());
        assertEquals(2, amplifier(p, "speed"));
        assertEquals(30f, p.method_6063());

        // method_6033(28f) sets a value above 20; once the ring is gone and a tick has run,
        // method_6032 reads 20, down to the lowered method_6063.
        p.method_6033(28f);
        SellaRa.setEquippedRing(p, null);
        game.tick(1);
        assertEquals(-1, amplifier(p, "resistance"));
        assertEquals(-1, amplifier(p, "speed"));
        assertEquals(20f, p.method_6063());
        assertEquals(20f, p.method_6032());

        Game.wear(p, "sellara:ring_of_swiftness");
        game.tick(1);
        // A 200-tick lock suspends the passive while the ring is still worn.
        Sauron.lockRingFor(p, 200);
        game.tick(1);
        assertEquals(-1, amplifier(p, "speed"));
        assertEquals(20f, p.method_6063());
        // An outside speed effect at amplifier 0 is left alone by the lock.
        p.method_6092(new class_1293(Effects.of("speed"), 600, 0, false, true, true));
        game.tick(1);
        assertEquals(0, amplifier(p, "speed"));
        game.press(Z, false);
        assertEquals(1, p.messages().stream()
                .filter(m -> m.actionBar() && "sellara.sauron.locked".equals(m.text().key())).count());
        // When the lock runs out, the passive's speed 2 returns over the outside effect.
        game.tick(200);
        assertEquals(2, amplifier(p, "speed"));
    }

    @Test
    void aJoinerLearnsOfShadowWearersAndADisconnectKeepsCooldowns() {
        Game game = new Game("Shade");
        Game.wear(game.player, "sellara:ring_of_shadow");
        game.tick(1);
        class_3222 joiner = game.server.connect("Newcomer");
        // The joiner gets a class_2703 packet with field_40701 in which the shadow wearer's uuid
        // is marked as not listed.
        assertTrue(joiner.field_13987.sent().stream().anyMatch(packet -> packet instanceof class_2703 list
                && list.actions().contains(class_2703.class_5893.field_40701)
                && list.entries().stream().anyMatch(e -> e.comp_1106().equals(game.player.method_5667()) && !e.listed())));

        Game.wear(game.player, "sellara:ring_of_swiftness");
        // This press starts a cooldown that must outlast the disconnect.
        game.press(Z, false);
        game.server.disconnect(game.player);
        // Reconnecting yields a new player object, and the client is pointed at it so the next
        // press comes from it.
        class_3222 back = game.server.connect("Shade");
        game.client.connect(back);
        Game.wear(back, "sellara:ring_of_swiftness");
        game.press(Z, false);
        // No payload reaches the new player and the action bar reports a cooldown, so the ability
        // was refused.
        assertEquals(List.of(), ServerPlayNetworking.sentTo(back));
        assertEquals("sellara.ability.cooldown.time", Game.lastActionBar(back).key());
    }

    @Test
    void anEnergyWearerWithTwelveGuardianKillsAndTheMaterialsAwakensThroughNAndJ() {
        Game game = new Game("Conduit");
        class_3222 p = game.player;
        class_3218 world = p.method_51469();
        Game.wear(p, "sellara:ring_of_energy");
        // Twelve guardians killed with damage credited to p complete the rite, reported by exactly
        // one rite_done message.
        for (int i = 0; i < 12; i++) {
            class_1297 guardian = spawn(world, "minecraft:guardian");
            ((class_1309) guardian).method_64397(world, world.method_48963().method_48802(p), 100f);
        }
        assertEquals(1, messages(p, "sellara.awaken.rite_done"));
        // 16 crystals and 3 glowstone are one glowstone short; the extra one in slot 3 below makes
        // the set ready.
        p.method_31548().method_5447(1, Game.stack("minecraft:prismarine_crystals", 16));
        p.method_31548().method_5447(2, Game.stack("minecraft:glowstone", 3));

        game.press(N, false);
        assertInstanceOf(com.sellara.client.AwakenScreen.class, game.client.currentScreen());
        // sentTo(p) lists payloads in send order, so index 0 answers the first N press and index 1
        // the second.
        assertFalse(((AwakenInfoPayload) ServerPlayNetworking.sentTo(p).get(0)).ready(), "one glowstone short");
        game.press(J, false);
        // J does nothing while materials are short.
        assertEquals(0, messages(p, "sellara.awaken.announce"));

        p.method_31548().method_5447(3, Game.stack("minecraft:glowstone", 1));
        game.press(N, false);
        assertTrue(((AwakenInfoPayload) ServerPlayNetworking.sentTo(p).get(1)).ready());
        game.press(J, false);
        assertEquals(1, messages(p, "sellara.awaken.announce"));
        // Awakening consumes every crystal and glowstone that Awakening.count sees.
        assertEquals(0, Awakening.count(p, "minecraft:prismarine_crystals") + Awakening.count(p, "minecraft:glowstone"));
        game.tick(1);
        // After a tick the awakened passive gives haste at amplifier 1.
        assertEquals(1, amplifier(p, "haste"));
    }
}
