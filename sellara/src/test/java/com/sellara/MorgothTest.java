/*
 * Exercises a player at Sauron tier 3 wearing the Sauron ring, set up by morgoth. Chat commands
 * run through server.execute, which here returns 1 when accepted and 0 when refused. Key presses
 * trigger abilities whose effects are read from entities, attributes, messages and sent packets.
 * of finds summoned servants by type id among living entities, and slay kills mobs with damage
 * attributed to a player to build the awakening count.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellara.client.SelectPlayerScreen;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.Block;
import net.minecraft.EntityAttribute;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2703;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** Morgoth, Sauron's third tier, and his commands. */
class MorgothTest {
    /**
     * GLFW key codes: letters by their uppercase ASCII value, and 342 for left Alt.
     */
    private static final int Z = 90, X = 88, C = 67, V = 86, B = 66, G = 71, J = 74, ALT = 342;

    @Test
    void spyWatchesAPlayerWhoCannotBeStruckByTheWatcherAndModeSetsTheServantsOrder() {
        Game game = new Game("SpyLord");
        class_3222 lord = morgoth(game.player);
        class_3222 bob = game.server.connect("SpiedBob");
        // Spying moves the lord's camera to bob and tells bob he is watched.
        assertEquals(1, game.server.execute(lord, "/spy SpiedBob"));
        assertSame(bob, lord.cameraEntity());
        assertTrue(Game.keys(bob).contains("sellara.morgoth.eye_watched"));
        // The lord's punch does no damage to the watched player, who stays at 20.
        lord.attack(bob);
        assertEquals(20f, bob.method_6032(), 1e-6);
        // Z alone ends spying; Z while sneaking opens the player picker titled Eye of Morgoth.
        game.press(Z, false);
        assertSame(lord, lord.cameraEntity());
        assertTrue(Game.keys(lord).contains("sellara.morgoth.eye_off"));
        game.press(Z, true);
        assertTrue(((SelectPlayerScreen) game.client.currentScreen()).title().getString().startsWith("Eye of Morgoth"));

        // The order is set and bob is told he is hunted, but with no servant summoned the lord's
        // last message is no_servant.
        assertEquals(1, game.server.execute(lord, "/mode hunt SpiedBob"));
        List<String> keys = Game.keys(lord);
        assertEquals(List.of("sellara.morgoth.mode_hunt", "sellara.morgoth.no_servant"), keys.subList(keys.size() - 2, keys.size()));
        assertTrue(Game.keys(bob).contains("sellara.morgoth.hunted"));
        // The lord cannot spy on himself: the command returns 0.
        assertEquals(0, game.server.execute(lord, "/spy SpyLord"));

        Game.wear(bob, "sellara:ring_of_sauron");
        // Tier 2 is refused with need_tier; a player with no ring gets need_ring instead.
        bob.setAttached(SellaRa.SAURON_TIER, 2);
        assertEquals(0, game.server.execute(bob, "/spy SpyLord"));
        assertEquals("sellara.morgoth.need_tier", Game.last(bob).key());
        class_3222 carol = game.server.connect("RinglessCarol");
        assertEquals(0, game.server.execute(carol, "/mode protect SpiedBob"));
        assertEquals("sellara.morgoth.need_ring", Game.last(carol).key());
    }

    @Test
    void theBalrogWakesBurnsWhatItHitsNeitherDrownsNorBurnsAndBreaksWithItsMaster() {
        Game game = new Game("BalrogLord");
        class_3222 lord = morgoth(game.player);
        class_3218 world = lord.method_51469();
        class_3222 bob = game.server.connect("BalrogWitness");
        // ALT changes the form; the form name arrives as a translated argument of the last
        // message.
        game.press(ALT, false);
        assertEquals("sellara.morgoth.form.balrog", ((class_2561) Game.last(lord).args().get(0)).key());
        // X in balrog form summons one balrog with max health 420 and announces it to other
        // players.
        game.press(X, false);
        class_1642 balrog = of(world, "sellara:balrog").get(0);
        assertEquals(420.0, balrog.method_6063(), 1e-6);
        assertTrue(Game.keys(bob).contains("sellara.morgoth.balrog_wakes"));
        // Both checks are false for the balrog and true for a plain zombie.
        assertFalse(balrog.method_7209());
        assertFalse(balrog.method_7216());
        class_1642 zombie = Game.spawn(lord, "minecraft:zombie", 20, 0);
        assertTrue(zombie.method_7209() && zombie.method_7216());
        // A 1-point hit attributed to the balrog sets the zombie's method_20802 to 160.
        zombie.method_64397(world, world.method_48963().mobAttack(balrog), 1f);
        assertEquals(160, zombie.method_20802());
        // A zombie 2 blocks from the balrog in x gains method_20802 within five ticks without
        // being hit.
        class_1309 near = Game.spawn(lord, "minecraft:zombie", balrog.method_23317() + 2 - lord.method_23317(), 3);
        game.tick(5);
        assertTrue(near.method_20802() > 0);

        // 10 fall damage to the lord removes the balrog and sends servant_broken.
        lord.method_64397(world, world.method_48963().fall(), 10f);
        assertTrue(balrog.method_31481());
        assertTrue(Game.keys(lord).contains("sellara.morgoth.servant_broken"));
        // From balrog, two more ALT presses bring the form to SERVANT.
        game.press(ALT, false);
        game.press(ALT, false);
        assertEquals(Morgoth.Form.SERVANT, Morgoth.formOf(lord));
    }

    @Test
    void devilsFireTwistsAlongTheLookHitsEachOnceAndBurstsAtAWall() {
        Game game = new Game("FireLord");
        class_3222 lord = morgoth(game.player);
        class_3218 world = lord.method_51469();
        // A stone block 16 blocks out along z stops the fire; inPath stands 10 out on the line and
        // aside 6 off it near the wall.
        world.setBlock(new class_2338(0, 64, 16), Block.STONE.defaultState());
        class_1309 inPath = Game.spawn(lord, "minecraft:ravager", 0, 10);
        class_1309 aside = Game.spawn(lord, "minecraft:ravager", 6, 16);
        game.press(C, false);
        // After 30 ticks each ravager has lost 20 of its 100 exactly once.
        game.tick(30);
        assertEquals(80f, inPath.method_6032(), 1e-4);
        assertTrue(inPath.method_20802() > 200);
        assertEquals(80f, aside.method_6032(), 1e-4);
        // Both ravagers get blindness and slowness with method_5578 2.
        for (class_1309 caught : List.of(inPath, aside)) {
            assertNotNull(Effects.instance(caught, "blindness"));
            assertEquals(2, Effects.instance(caught, "slowness").method_5578());
        }
        assertEquals("sellara.morgoth.devils_fire_hit", Game.last(lord).key());
    }

    @Test
    void takeAFaceShowsOthersTheLookedAtPlayerAndASecondPressGivesItBack() {
        Game game = new Game("FaceThief");
        class_3222 lord = morgoth(game.player);
        // Pitch 30 tilts the look down toward the cow 3 blocks ahead.
        lord.setRotation(0, 30);
        class_1309 cow = Game.spawn(lord, "minecraft:cow", 0, 3);
        // A mob gives no face: no_face, and cooldown 4 goes back to 0 so the next press is
        // allowed.
        game.press(V, false);
        assertEquals("sellara.morgoth.no_face", Game.last(lord).key());
        assertTrue(ServerPlayNetworking.sentTo(lord).contains(new CooldownPayload((byte) 4, 0)));
        cow.method_31472();

        class_3222 bob = game.server.connect("FaceOwner");
        bob.method_5814(0.5, 64, 3.5);
        class_3222 carol = game.server.connect("FaceViewer");
        carol.method_5814(50.5, 64, 0.5);
        // carol, 50 blocks off, gets a class_2703 packet whose first entry carries bob's profile;
        // the lord gets no such packet.
        game.press(V, false);
        assertSame(bob.method_7334(), lastProfileSeen(carol));
        assertTrue(lord.field_13987.sent().stream().noneMatch(p -> p instanceof class_2703));
        // The second press sends the lord's own profile back and reports reverted.
        game.press(V, false);
        assertSame(lord.method_7334(), lastProfileSeen(carol));
        assertEquals("sellara.morgoth.reverted", Game.last(lord).key());
    }

    @Test
    void youArePatheticStripsTheNextThreePlayersStruck() {
        Game game = new Game("PatheticLord");
        class_3222 lord = morgoth(game.player);
        class_3222 bob = game.server.connect("Pathetic1");
        class_3222 carol = game.server.connect("Pathetic2");
        class_3222 dave = game.server.connect("Pathetic3");
        // B arms the curse; the four strikes hit bob, carol, bob again, then dave.
        game.press(B, false);
        for (class_3222 victim : List.of(bob, carol, bob, dave)) lord.attack(victim);
        // bob's repeat strike uses the third charge, so dave, struck fourth, stays unlocked:
        // strikes are counted, not distinct players.
        for (class_3222 victim : List.of(bob, carol)) {
            assertTrue(Sauron.isRingLocked(victim));
            assertEquals(1, Effects.instance(victim, "weakness").method_5578());
            assertEquals(1, Effects.instance(victim, "mining_fatigue").method_5578());
            assertTrue(Game.keys(victim).contains("sellara.morgoth.pathetic_victim"));
        }
        assertFalse(Sauron.isRingLocked(dave));
    }

    @Test
    void iAmMordorCallsTheServantArmsTheCasterAndLightsABlackFist() {
        Game game = new Game("MordorLord");
        class_3222 lord = morgoth(game.player);
        class_3218 world = lord.method_51469();
        class_3222 bob = game.server.connect("MordorWitness");
        bob.method_5814(40.5, 64, 0.5);
        // G summons one servant with max health 220, gives the lord method_6067 100 and entity
        // reach 9, and tells bob 40 blocks away.
        game.press(G, false);
        class_1642 servant = of(world, "sellara:servant_of_sauron").get(0);
        assertEquals(220.0, servant.method_6063(), 1e-6);
        assertFalse(servant.method_7209() || servant.method_7216());
        assertEquals(100f, lord.method_6067(), 1e-4);
        assertEquals(9.0, lord.attribute(EntityAttribute.ENTITY_INTERACTION_RANGE).getValue(), 1e-6);
        assertTrue(Game.keys(bob).contains("sellara.morgoth.i_am_mordor"));

        class_1309 ravager = Game.spawn(lord, "minecraft:ravager", -3, 0);
        class_1309 beside = Game.spawn(lord, "minecraft:ravager", -5, 0);
        // The fist takes the struck ravager from 100 to 91 with method_20802 above 150; the one 2
        // blocks further loses 6.
        lord.attack(ravager);
        game.tick(1);
        assertEquals(91f, ravager.method_6032(), 1e-4);
        assertTrue(ravager.method_20802() > 150);
        assertEquals(94f, beside.method_6032(), 1e-4);
        // 200 ticks later the fist ends with fist_out and entity reach back at 3.0.
        game.tick(200);
        assertEquals("sellara.morgoth.fist_out", Game.last(lord).key());
        assertEquals(3.0, lord.attribute(EntityAttribute.ENTITY_INTERACTION_RANGE).getValue(), 1e-6);

        assertFalse(servant.method_31481());
        // Moving the lord 300 blocks away removes the servant within five ticks.
        lord.method_5814(lord.method_23317() + 300, 64, 0.5);
        game.tick(5);
        assertTrue(servant.method_31481());
    }

    @Test
    void twentyFiveWardensAndFiveWithersAwakenTheDarkLordAsMorgoth() {
        Game game = new Game("RisingLord");
        class_3222 lord = game.player;
        Game.wear(lord, "sellara:ring_of_sauron");
        lord.setAttached(SellaRa.SAURON_TIER, 2);
        for (int i = 0; i < 25; i++) slay(lord, "minecraft:warden");
        // 25 wardens and 4 withers are not enough: J leaves the tier at 2.
        for (int i = 0; i < 4; i++) slay(lord, "minecraft:wither");
        game.press(J, false);
        assertEquals(2, Sauron.tierOf(lord));
        // The fifth wither announces ready, and J then raises the tier to 3.
        slay(lord, "minecraft:wither");
        assertEquals("sellara.morgoth.ready", Game.last(lord).key());
        game.press(J, false);
        assertEquals(3, Sauron.tierOf(lord));
        assertTrue(Game.keys(lord).contains("sellara.morgoth.awakened"));
    }

    /**
     * Makes the player Morgoth directly, ring worn and tier 3 attached, without the awakening
     * kills.
     */
    private static class_3222 morgoth(class_3222 player) {
        Game.wear(player, "sellara:ring_of_sauron");
        player.setAttached(SellaRa.SAURON_TIER, 3);
        return player;
    }

    private static void slay(class_3222 killer, String id) {
        // Spawns 3 blocks off in x and deals 1000 damage from a source built from the killer,
        // which kills a warden or a wither in one hit.
        class_1309 victim = Game.spawn(killer, id, 3, 0);
        victim.method_64397(killer.method_51469(), killer.method_51469().method_48963().method_48802(killer), 1000f);
    }

    private static List<class_1642> of(class_3218 world, String id) {
        // Keeps only living class_1642 entities whose type id matches, so removed servants drop
        // out.
        return world.entities().stream().filter(e -> e instanceof class_1642 && e.method_5805()
                && e.method_5864().id().toString().equals(id)).map(e -> (class_1642) e).toList();
    }

    private static Object lastProfileSeen(class_3222 viewer) {
        // Takes the last class_2703 packet the viewer got and returns its first entry's comp_1107;
        // orElseThrow fails the test when none was sent.
        return viewer.field_13987.sent().stream().filter(p -> p instanceof class_2703).map(p -> (class_2703) p)
                .reduce((a, b) -> b).orElseThrow().entries().get(0).comp_1107();
    }
}
