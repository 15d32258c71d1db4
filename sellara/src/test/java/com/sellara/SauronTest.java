/*
 * Plays the Sauron ring's abilities end to end on a test server. Each test wears the ring, presses
 * a key through the client, and checks the entities, effects, chat keys and payloads that result.
 * Tier 2 is reached by setting SAURON_TIER directly or, in the progression test, by slaying
 * players or wardens until the awakened wraith boss appears, then slaying it and pressing J. Long
 * game.tick calls separate repeated presses of the same key. The helpers find live minions by
 * their MINION_OWNER uuid, live mobs by type id, and the boss by its custom name key.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellara.client.SelectPlayerScreen;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.EntityAttribute;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1674;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** Sauron tiers 1 and 2 and his progression to the Dark Lord. */
class SauronTest {
    /**
     * Item id worn by every Sauron caster in these tests.
     */
    private static final String RING = "sellara:ring_of_sauron";
    /**
     * Key codes handed to game.press, one for each ability key the tests use.
     */
    private static final int Z = 90, X = 88, C = 67, V = 86, B = 66, G = 71, J = 74;

    @Test
    void eyePickerOffersTheOthersAndThePickTurnsTheCameraUntilHurt() {
        Game game = new Game("EyeCaster");
        class_3222 caster = game.player;
        Game.wear(caster, RING);
        // With nobody else online, the picker opens with no buttons and draws a notice instead.
        game.press(Z, true);
        SelectPlayerScreen screen = (SelectPlayerScreen) game.client.currentScreen();
        assertTrue(screen.buttons().isEmpty());
        class_332 drawn = new class_332();
        screen.render(drawn);
        assertTrue(drawn.texts().stream().anyMatch(t -> t.text().equals("No other players online")));
        screen.method_25419();

        class_3222 bob = game.server.connect("EyeBob");
        game.press(Z, true);
        screen = (SelectPlayerScreen) game.client.currentScreen();
        assertEquals(List.of("EyeBob"), screen.buttons().stream().map(b -> b.message().getString()).toList());
        // Pressing the only button sends the pick to the server, closes the screen and moves the
        // caster's camera to bob.
        screen.buttons().get(0).press();
        assertEquals(new SelectPlayerPayload("EyeBob"), ClientPlayNetworking.sent().get(ClientPlayNetworking.sent().size() - 1));
        assertNull(game.client.currentScreen());
        assertSame(bob, caster.cameraEntity());
        assertTrue(Game.keys(caster).contains("sellara.sauron.eye_on"));
        assertTrue(Game.keys(bob).contains("sellara.sauron.eye_watched"));
        game.tick(1);
        class_3218 world = caster.method_51469();
        // After a tick, a marker particle appears 2.6 above bob's method_23318.
        assertTrue(world.particles().stream().anyMatch(p -> p.y() == bob.method_23318() + 2.6));

        // Even a 1-point fall returns the caster's camera and sends eye_broken.
        caster.method_64397(world, world.method_48963().fall(), 1f);
        assertSame(caster, caster.cameraEntity());
        assertTrue(Game.keys(caster).contains("sellara.sauron.eye_broken"));
    }

    @Test
    void ringwraithsRideOutSpareTheirMasterAndBreakWhenHeIsHurt() {
        Game game = new Game("WraithLord");
        class_3222 lord = game.player;
        class_3218 world = lord.method_51469();
        Game.wear(lord, RING);
        game.press(X, false);
        List<class_1308> pack = wraiths(lord);
        // Four wraiths come out, each with a method_6063 of 60, knockback resistance 1, and a
        // skeleton horse to ride.
        assertEquals(4, pack.size());
        class_1308 wraith = pack.get(0);
        assertEquals(60.0, wraith.method_6063(), 1e-6);
        assertEquals(1.0, wraith.attribute(EntityAttribute.KNOCKBACK_RESISTANCE).getValue(), 1e-6);
        assertEquals("minecraft:skeleton_horse", wraith.method_5854().method_5864().id().toString());

        // method_64397 returns false, so the hit is refused: a wraith cannot harm its own master.
        assertFalse(lord.method_64397(world, world.method_48963().mobAttack(wraith), 6f));
        class_1309 zombie = Game.spawn(lord, "minecraft:zombie", 4, 0);
        // The zombie's first hit on the wraith is refused too, while the wraith's hit on the
        // zombie lands and adds weakness and slowness.
        assertFalse(wraith.method_64397(world, world.method_48963().mobAttack(zombie), 5f));
        zombie.method_64397(world, world.method_48963().mobAttack(wraith), 1f);
        assertNotNull(Effects.instance(zombie, "weakness"));
        assertNotNull(Effects.instance(zombie, "slowness"));

        // A 3-point fall leaves the pack in place, and the next zombie hit on the wraith goes
        // through. A further 2.5 points breaks the pack, removes the horse with it and sends
        // wraiths_broken.
        lord.method_64397(world, world.method_48963().fall(), 3f);
        assertEquals(4, wraiths(lord).size());
        assertTrue(wraith.method_64397(world, world.method_48963().mobAttack(zombie), 5f));
        lord.method_64397(world, world.method_48963().fall(), 2.5f);
        assertTrue(wraiths(lord).isEmpty());
        assertTrue(wraith.method_5854().method_31481());
        assertTrue(Game.keys(lord).contains("sellara.sauron.wraiths_broken"));
    }

    @Test
    void shiftCyclesTheWraithsToHuntTheWarnedPreyAndAPressDismissesThem() {
        Game game = new Game("HuntLord");
        class_3222 lord = game.player;
        Game.wear(lord, RING);
        class_3222 prey = game.server.connect("HuntPrey");
        prey.method_5814(100.5, 64, 0.5);
        // A plain press summons the pack; each press with true then moves the mode on, first to
        // follow and then to hunt, and hunt warns the prey.
        game.press(X, false);
        game.press(X, true);
        game.press(X, true);
        List<String> modes = lord.messages().stream().filter(m -> "sellara.sauron.mode".equals(m.text().key()))
                .map(m -> ((class_2561) m.text().args().get(0)).key()).toList();
        assertEquals(List.of("sellara.sauron.mode.follow", "sellara.sauron.mode.hunt"), modes);
        assertTrue(Game.keys(prey).contains("sellara.sauron.hunted"));
        game.tick(5);
        // After five ticks, every live wraith has the prey as method_5968.
        assertTrue(wraiths(lord).stream().allMatch(w -> w.method_5968() == prey));

        // A plain press while the pack is out dismisses it.
        game.press(X, false);
        assertTrue(wraiths(lord).isEmpty());
        assertTrue(Game.keys(lord).contains("sellara.sauron.wraiths_recalled"));
    }

    @Test
    void hellflameThrowsAFireballAndItsBlastBurnsUntilWater() {
        Game game = new Game("Flamer");
        class_3222 lord = game.player;
        Game.wear(lord, RING);
        // The plain press spawns one class_1674 owned by the lord, with explosion power 3.
        game.press(C, false);
        List<class_1674> balls = lord.method_51469().entities().stream()
                .filter(e -> e instanceof class_1674 f && f.owner() == lord).map(e -> (class_1674) e).toList();
        assertEquals(1, balls.size());
        assertEquals(3, balls.get(0).explosionPower());

        game.tick(600);
        class_1309 near = Game.spawn(lord, "minecraft:zombie", 5, 0);
        class_1309 far = Game.spawn(lord, "minecraft:zombie", 9, 0);
        // The blast from the press with true takes the zombie at offset 5 from 20 down to 2 and
        // leaves the one at 9 at 20.
        game.press(C, true);
        assertEquals(2f, near.method_6032(), 1e-4);
        assertEquals(20f, far.method_6032(), 1e-4);
        // The near zombie still burns 400 ticks later; 10 ticks touching water and then 20 more
        // put it out.
        game.tick(400);
        assertTrue(near.method_20802() > 0);
        near.setTouchingWater(true);
        game.tick(10);
        near.setTouchingWater(false);
        game.tick(20);
        assertEquals(0, near.method_20802());
    }

    @Test
    void darkFireOutlastsWaterAndOnlyAGoldenAppleDousesIt() {
        Game game = new Game("DarkFlamer");
        class_3222 lord = game.player;
        // Tier 2 is set before wearing, so the same C press with true throws dark fire instead.
        lord.setAttached(SellaRa.SAURON_TIER, 2);
        Game.wear(lord, RING);
        class_3222 bob = game.server.connect("Scorched");
        bob.method_5814(8.5, 64, 0.5);
        bob.method_6073(40f);
        game.press(C, true);
        assertEquals(10f, bob.method_6067(), 1e-4);
        // Ten ticks in water do not put dark fire out, unlike the plain fire above.
        bob.setTouchingWater(true);
        game.tick(10);
        bob.setTouchingWater(false);
        game.tick(10);
        assertTrue(bob.method_20802() > 0);

        bob.method_6122(class_1268.field_5808, Game.stack("minecraft:golden_apple", 2));
        // Eating a golden apple while dark fire burns returns field_5814, uses one apple and
        // douses the fire.
        assertEquals(class_1269.field_5814, bob.useItem(class_1268.field_5808));
        assertEquals(1, bob.method_6047().method_7947());
        assertEquals(0, bob.method_20802());
        assertTrue(Game.keys(bob).contains("sellara.sauron.doused"));
        game.tick(20);
        assertEquals(0, bob.method_20802());
        // With no dark fire left, the use returns field_5811 and the count stays at 1.
        assertEquals(class_1269.field_5811, bob.useItem(class_1268.field_5808));
        assertEquals(1, bob.method_6047().method_7947());
    }

    @Test
    void shapeshiftWearsTheLookedAtShapeAndTheDarkLordBecomesAWolf() {
        Game game = new Game("Shifter");
        class_3222 lord = game.player;
        class_3218 world = lord.method_51469();
        Game.wear(lord, RING);
        // The lord is turned toward the cow spawned at offset (0, 3), so V copies that cow's type.
        lord.setRotation(0, 30);
        class_1309 cow = Game.spawn(lord, "minecraft:cow", 0, 3);
        game.press(V, false);
        // The mask is the cow that is not the spawned one.
        class_1308 mask = ofType(world, "minecraft:cow").stream().filter(e -> e != cow).findFirst().orElseThrow();
        assertTrue(mask.isAiDisabled() && mask.isInvulnerable());
        assertTrue(lord.isInvisible());
        assertNotNull(Effects.instance(lord, "invisibility"));
        lord.method_5814(5.5, 64, 5.5);
        game.tick(1);
        // After a tick the mask's method_23317 matches the lord's new x.
        assertEquals(5.5, mask.method_23317(), 1e-6);

        // Damage ends the shape: the mask is removed, and both the invisible flag and the effect
        // go.
        lord.method_64397(world, world.method_48963().fall(), 1f);
        assertTrue(mask.method_31481());
        assertFalse(lord.isInvisible());
        assertNull(Effects.instance(lord, "invisibility"));

        lord.setAttached(SellaRa.SAURON_TIER, 2);
        game.tick(500);
        // At tier 2, V with true makes a single wolf, and a plain V press reverts it.
        game.press(V, true);
        List<class_1308> wolves = ofType(world, "minecraft:wolf");
        assertEquals(1, wolves.size());
        assertTrue(lord.isInvisible());
        assertTrue(Game.keys(lord).contains("sellara.sauron.werewolf"));
        game.press(V, false);
        assertTrue(wolves.get(0).method_31481());
        assertTrue(Game.keys(lord).contains("sellara.sauron.unshifted"));

        game.tick(500);
        game.press(V, true);
        // Removing the wolf with method_31472, or disconnecting the lord, also clears
        // invisibility.
        ofType(world, "minecraft:wolf").get(0).method_31472();
        game.tick(1);
        assertFalse(lord.isInvisible());
        assertNull(Effects.instance(lord, "invisibility"));
        game.tick(500);
        game.press(V, true);
        game.server.disconnect(lord);
        assertFalse(lord.isInvisible());
        assertNull(Effects.instance(lord, "invisibility"));
    }

    @Test
    void ringRulingLocksTheNextPlayerStruckForTenSeconds() {
        Game game = new Game("Ruler");
        class_3222 ruler = game.player;
        Game.wear(ruler, RING);
        class_3222 bob = game.server.connect("Ruled");
        Game.wear(bob, "sellara:ring_of_swiftness");
        // B arms Ring Ruling; the next player struck gets locked, with slowness at amplifier 2.
        game.press(B, false);
        assertTrue(Game.keys(ruler).contains("sellara.sauron.rule_armed"));
        ruler.attack(bob);
        assertTrue(Sauron.isRingLocked(bob));
        assertEquals(2, Effects.instance(bob, "slowness").method_5578());
        assertTrue(Game.keys(bob).contains("sellara.sauron.ruled_victim"));

        game.client.connect(bob);
        // Bob's client now drives the press, and his own ring ability answers with the lock key.
        game.press(Z, false);
        List<String> keys = Game.keys(bob);
        assertEquals("sellara.sauron.locked", keys.get(keys.size() - 1));
        // The lock has expired after 200 ticks.
        game.tick(200);
        assertFalse(Sauron.isRingLocked(bob));
    }

    @Test
    void theDarkLordsCryFreezesAllAroundAndRaisesTenWraiths() {
        Game game = new Game("DarkLord");
        class_3222 lord = game.player;
        Game.wear(lord, RING);
        class_3222 bob = game.server.connect("Frozen");
        bob.method_5814(30.5, 64, 0.5);
        class_1309 zombie = Game.spawn(lord, "minecraft:zombie", 0, 10);
        class_1309 far = Game.spawn(lord, "minecraft:zombie", 0, 60);
        // Below tier 2 the cry does nothing: no wither and no wraiths.
        game.press(G, false);
        assertNull(Effects.instance(zombie, "wither"));
        assertTrue(wraiths(lord).isEmpty());

        lord.setAttached(SellaRa.SAURON_TIER, 2);
        game.tick(1);
        // Each pair is an effect name and the amplifier the tier 2 passive gives it.
        String[][] passive = {{"resistance", "1"}, {"strength", "2"}, {"speed", "2"}, {"health_boost", "4"}, {"fire_resistance", "0"}};
        for (String[] e : passive) assertEquals(Integer.parseInt(e[1]), Effects.instance(lord, e[0]).method_5578(), e[0]);
        // The zombie is given x motion so the cry can be seen to zero it.
        zombie.method_18800(0.3, 0, 0);
        game.press(G, false);
        // Targets at 10 and 30 are both caught, while the zombie at 60 is not.
        for (class_1309 caught : List.of(zombie, bob)) {
            assertEquals(1, Effects.instance(caught, "wither").method_5578());
            assertEquals(250, Effects.instance(caught, "slowness").method_5578());
            assertEquals(2, Effects.instance(caught, "mining_fatigue").method_5578());
            assertNotNull(Effects.instance(caught, "blindness"));
        }
        assertEquals(0, zombie.method_18798().field_1352, 1e-9);
        assertNull(Effects.instance(far, "wither"));
        List<class_1308> pack = wraiths(lord);
        // The cry raises ten glowing wraiths, each with a method_6063 of 90 and a netherite
        // helmet.
        assertEquals(10, pack.size());
        class_1308 wraith = pack.get(0);
        assertTrue(wraith.isGlowing());
        assertEquals(90.0, wraith.method_6063(), 1e-6);
        assertEquals("minecraft:netherite_helmet",
                class_7923.field_41178.method_10221(wraith.method_6118(class_1304.method_5924("head")).method_7909()).toString());
        assertTrue(Game.keys(bob).contains("sellara.sauron.i_am_the_dark_lord"));
    }

    @Test
    void fiveDifferentSlainPlayersCallTheWraithOnceAndItsDeathOpensTheAwakening() {
        Game game = new Game("SoulHunter");
        class_3222 hunter = game.player;
        class_3218 world = hunter.method_51469();
        Game.wear(hunter, RING);
        class_3222 first = game.server.connect("Soul0");
        slay(hunter, first);
        // Killing the same player again after respawn still counts as one unique kill.
        slay(hunter, game.server.respawn(first));
        assertEquals(1, Sauron.uniqueKills(hunter));
        class_3222 last = null;
        // Souls 1 to 4 bring the distinct kills to five, which calls one boss; last holds the
        // final victim so its message can be checked.
        for (int i = 1; i < 5; i++) slay(hunter, last = game.server.connect("Soul" + i));
        List<class_1308> bosses = bosses(world);
        assertEquals(1, bosses.size());
        class_1308 boss = bosses.get(0);
        // The boss has a method_6063 of 220, targets the hunter, and sits at a method_23321 of
        // 12.5.
        assertEquals(220.0, boss.method_6063(), 1e-6);
        assertSame(hunter, boss.method_5968());
        assertEquals(12.5, boss.method_23321(), 1e-6);
        assertTrue(Game.keys(last).contains("sellara.sauron.wraith_woken"));
        assertTrue(Game.keys(hunter).contains("sellara.sauron.wraith_here"));
        // A sixth distinct kill does not call a second boss.
        slay(hunter, game.server.connect("Soul5"));
        assertEquals(1, bosses(world).size());

        // Pressing J before the boss is slain leaves the tier at 1.
        game.press(J, false);
        assertEquals(1, Sauron.tierOf(hunter));
        slay(hunter, boss);
        // Slaying the boss drops a stack of 8 dark cores and sets hasSlainWraith, so the next J
        // raises the tier to 2.
        List<class_1542> cores = world.entities().stream().filter(e -> e instanceof class_1542 drop
                && drop.stack().method_31574(RingItems.DARK_CORE)).map(e -> (class_1542) e).toList();
        assertEquals(8, cores.get(0).stack().method_7947());
        assertTrue(Sauron.hasSlainWraith(hunter));
        assertTrue(Game.keys(hunter).contains("sellara.sauron.wraith_slain"));
        game.press(J, false);
        assertEquals(2, Sauron.tierOf(hunter));
        assertTrue(Game.keys(hunter).contains("sellara.sauron.dark_lord"));
    }

    @Test
    void wardensOrADarkCrystalWithARingCallTheWraithToo() {
        Game game = new Game("WardenSlayer");
        class_3222 slayer = game.player;
        class_3218 world = slayer.method_51469();
        Game.wear(slayer, RING);
        // Five slain wardens are another way to call the boss.
        for (int i = 0; i < 5; i++) slay(slayer, Game.spawn(slayer, "minecraft:warden", 3, 0));
        assertEquals(5, Sauron.wardenKills(slayer));
        assertEquals(1, bosses(world).size());

        class_3222 bearer = game.server.connect("CrystalBearer");
        bearer.method_6122(class_1268.field_5808, Game.stack("sellara:dark_crystal", 2));
        // Using a dark crystal without a ring keeps both crystals and sends need_ring.
        bearer.useItem(class_1268.field_5808);
        assertEquals(2, bearer.method_6047().method_7947());
        assertTrue(Game.keys(bearer).contains("sellara.sauron.need_ring"));
        Game.wear(bearer, "sellara:ring_of_swiftness");
        // With a swiftness ring worn, one crystal is used and a boss targets the bearer.
        bearer.useItem(class_1268.field_5808);
        assertEquals(1, bearer.method_6047().method_7947());
        assertTrue(bosses(world).stream().anyMatch(b -> b.method_5968() == bearer));
    }

    /**
     * Deals 1000 damage from a source credited to killer, in the victim's own world; method_73183
     * is cast to class_3218 to get it.
     */
    private static void slay(class_3222 killer, class_1309 victim) {
        class_3218 world = (class_3218) victim.method_73183();
        victim.method_64397(world, world.method_48963().method_48802(killer), 1000f);
    }

    private static List<class_1308> wraiths(class_3222 master) {
        // Owners are stored as uuid strings, so they are compared as text, and only entities
        // passing method_5805 are kept.
        String owner = master.method_5667().toString();
        return master.method_51469().entities().stream()
                .filter(e -> e instanceof class_1308 m && m.method_5805() && owner.equals(m.getAttached(SellaRa.MINION_OWNER)))
                .map(e -> (class_1308) e).toList();
    }

    private static List<class_1308> ofType(class_3218 world, String id) {
        // Mobs the test spawned itself are included too, so callers filter them out where needed.
        return world.entities().stream().filter(e -> e instanceof class_1308 && e.method_5805()
                && e.method_5864().id().toString().equals(id)).map(e -> (class_1308) e).toList();
    }

    private static List<class_1308> bosses(class_3218 world) {
        // The boss is recognized only by its custom name's translation key.
        return world.entities().stream().filter(e -> e instanceof class_1308 && e.method_5805() && e.customName() != null
                && "sellara.sauron.awakened_wraith".equals(e.customName().key())).map(e -> (class_1308) e).toList();
    }
}
