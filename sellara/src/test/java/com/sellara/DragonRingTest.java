/*
 * Drives the dragon ring through the Game harness: a player wears the ring, the server is ticked,
 * and abilities fire through game.press on key codes or through useItem on a held item. Results
 * are read back from entity health, velocity and effects, from blocks and dropped items, from
 * messages caught by Game.told and from payloads recorded by ServerPlayNetworking. Mobs are
 * spawned at chosen offsets so each stands just inside or just outside the range under test.
 * Several checks wait a set number of ticks, because damage, blasts and crater carving land some
 * ticks after the trigger.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.Block;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** The Ring of the Dragon: passives, claws, Gale, Breaker, the horn and the Wrath. */
class DragonRingTest {
    /**
     * Key codes for the two ability keys and the element switch.
     */
    private static final int Z = 90, X = 88, ALT = 342;

    @Test
    void wornRingGrantsFlightClawsAndElementsAndTakesThemBackWhenRemoved() {
        Game game = new Game("Wyrmling");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_dragon");
        // Twenty ticks give the passives time to apply before they are checked.
        game.tick(20);
        assertTrue(p.method_31549().field_7478);
        assertTrue(Effects.has(p, "health_boost") && Effects.has(p, "fire_resistance"));
        assertTrue(p.method_31548().method_7379(Game.stack("sellara:dragon_claws", 1)));

        // The first switch lands on water and grants water_breathing.
        game.press(ALT, false);
        class_2561 element = Game.told(p, "sellara.dragon.element");
        assertEquals("sellara.dragon.element.water", ((class_2561) element.args().get(0)).key());
        assertTrue(Effects.instance(p, "water_breathing").method_48559());
        // Three more switches leave FIRE selected; the claw special test below walks the first
        // three steps of the same order.
        for (int i = 0; i < 3; i++) game.press(ALT, false);
        assertEquals(DragonRing.Element.FIRE, DragonRing.elementOf(p));

        // This flag is set by hand, so the checks below show that taking the ring off clears it
        // too.
        p.method_31549().field_7479 = true;
        SellaRa.setEquippedRing(p, class_1799.field_8037);
        // One tick after the ring is swapped for class_1799.field_8037, both flags and the checked
        // effects are gone.
        game.tick(1);
        assertFalse(p.method_31549().field_7478);
        assertFalse(p.method_31549().field_7479);
        assertFalse(Effects.has(p, "health_boost") || Effects.has(p, "water_breathing"));
    }

    @Test
    void frightPushesAndCalmsOnlyWeakerHostiles() {
        Game game = new Game("Fright");
        class_3222 p = game.player;
        // The zombie and the warden stand on opposite sides of the player, and both are aimed at
        // the player before the ring goes on.
        class_1308 zombie = (class_1308) Game.spawn(p.method_51469(), "minecraft:zombie", 5.5, 64, 0.5);
        class_1308 warden = (class_1308) Game.spawn(p.method_51469(), "minecraft:warden", -4.5, 64, 0.5);
        zombie.method_5980(p);
        warden.method_5980(p);
        Game.wear(p, "sellara:ring_of_dragon");
        game.tick(1);
        p.method_6033(p.method_6063());
        // After 20 ticks the zombie has x velocity 0.45 and a null method_5968, while the warden's
        // velocity is zero and it still returns the player.
        game.tick(20);
        assertEquals(0.45, zombie.method_18798().field_1352, 1e-9);
        assertNull(zombie.method_5968());
        assertEquals(0.0, warden.method_18798().method_1027());
        assertSame(p, warden.method_5968());
    }

    @Test
    void clawsHitAgainLightTheTrailAndRollAFireLane() {
        Game game = new Game("Clawed");
        class_3222 p = game.player;
        class_3218 w = p.method_51469();
        Game.wear(p, "sellara:ring_of_dragon");
        p.method_6122(class_1268.field_5808, Game.stack("sellara:dragon_claws", 1));
        class_1309 struck = (class_1309) Game.spawn(w, "minecraft:warden", 0.5, 64, 2.5);
        game.tick(1);
        // The blow itself takes 1 health from the warden's 500; 7 more land exactly 10 ticks
        // later, not at 9.
        p.attack(struck);
        assertEquals(499f, struck.method_6032());
        game.tick(9);
        assertEquals(499f, struck.method_6032());
        game.tick(1);
        assertEquals(492f, struck.method_6032());

        class_1309 lane = (class_1309) Game.spawn(w, "minecraft:warden", 2.1, 64, 5.5); // in reach of one lane step only
        // Within 10 ticks the lane takes 10 health and leaves the warden's method_20802 above
        // zero.
        p.useItem(class_1268.field_5808);
        game.tick(10);
        assertEquals(490f, lane.method_6032());
        assertTrue(lane.method_20802() > 0);
        p.useItem(class_1268.field_5808);
        game.tick(10);
        assertEquals(490f, lane.method_6032(), "the special waits out its 3 s");

        p.method_5814(500.5, 64, 0.5); // embers outlive the test: lay them where no other test stands
        class_1309 bystander = (class_1309) Game.spawn(w, "minecraft:zombie", 498.5, 64, 0.5);
        // With this flag set, 10 ticks raise the bystander's method_20802 above zero while the
        // player's own stays 0.
        p.method_31549().field_7479 = true;
        game.tick(10);
        assertTrue(bystander.method_20802() > 0);
        assertEquals(0, p.method_20802());
    }

    @Test
    void clawSpecialFollowsTheElement() {
        Game game = new Game("Elemental");
        class_3222 p = game.player;
        class_1309 zombie = (class_1309) Game.spawn(p.method_51469(), "minecraft:zombie", 4.5, 64, 0.5);
        Game.wear(p, "sellara:ring_of_dragon");
        p.method_6122(class_1268.field_5808, Game.stack("sellara:dragon_claws", 1));
        game.press(ALT, false);
        // The zombie gets a method_20803 value of 100 first, so the water special can be seen to
        // bring method_20802 back to 0.
        zombie.method_20803(100);
        p.useItem(class_1268.field_5808);
        assertEquals(1, Effects.instance(zombie, "slowness").method_5578());
        assertEquals(0, zombie.method_20802());

        game.press(ALT, false);
        // Sixty ticks, the 3 s wait, pass before each following special.
        game.tick(60);
        p.useItem(class_1268.field_5808);
        // The second element's special sets the wearer's z velocity to 2.4.
        assertEquals(2.4, p.method_18798().field_1350, 1e-9);

        game.press(ALT, false);
        game.tick(60);
        p.useItem(class_1268.field_5808);
        // The earth special pushes the zombie 2.2 along the line from the player; since 16.25 = 4²
        // + 0.5², the x share is 2.2·4/√16.25 ≈ 2.18.
        assertEquals(2.2 * 4 / Math.sqrt(16.25), zombie.method_18798().field_1352, 1e-9);
        assertEquals(2, Effects.instance(p, "resistance").method_5578());
        // The message argument is 1 here, with the zombie the only mob nearby.
        assertEquals(1, Game.told(p, "sellara.dragon.earth").args().get(0));
    }

    @Test
    void galeLaunchesTheWearerAndBlastsWhatIsNearWhereItLands() {
        Game game = new Game("Galeborn");
        class_3222 p = game.player;
        class_3222 bob = game.server.connect("GaleBob");
        // Bob stands 3 blocks east, close enough to catch the landing blast.
        bob.method_5814(3.5, 64, 0.5);
        Game.wear(p, "sellara:ring_of_dragon");
        game.tick(1);
        game.press(Z, false);
        // Gale sets z velocity 2.8 and tells the client the cooldown for slot 1.
        assertEquals(2.8, p.method_18798().field_1350, 1e-9);
        assertTrue(ServerPlayNetworking.sentTo(p).contains(new CooldownPayload((byte) 1, DragonRing.GALE_COOLDOWN)));
        // Five ticks later Bob has 5 health and slow_falling, and the message reports one target.
        game.tick(5);
        assertEquals(5f, bob.method_6032());
        assertTrue(Effects.has(bob, "slow_falling"));
        assertEquals(1, Game.told(p, "sellara.dragon.gale").args().get(0));
    }

    @Test
    void breakerStrikesSeventyBlocksOutAndCarvesACraterWithoutDropsKeepingBedrock() {
        Game game = new Game("Breaker");
        class_3222 p = game.player;
        class_3218 w = p.method_51469();
        // The wardens stand at x 60.5 and 71.5, on either side of the strike's reach.
        class_1309 far = (class_1309) Game.spawn(w, "minecraft:warden", 60.5, 64, 0.5);
        class_1309 beyond = (class_1309) Game.spawn(w, "minecraft:warden", 71.5, 64, 0.5);
        // Obsidian at y 53 sits under bedrock at y 54, so the crater must remove one and spare the
        // other.
        class_2338 obsidian = class_2338.method_49637(0.5, 53, 0.5);
        class_2338 bedrock = class_2338.method_49637(0.5, 54, 0.5);
        w.setBlock(obsidian, Block.OBSIDIAN.defaultState());
        w.setBlock(bedrock, Block.BEDROCK.defaultState());
        Game.wear(p, "sellara:ring_of_dragon");
        game.tick(1);
        game.press(X, false);
        // The press lifts the wearer at y velocity 2.4 with resistance at amplifier 4.
        assertEquals(2.4, p.method_18798().field_1351, 1e-9);
        assertEquals(4, Effects.instance(p, "resistance").method_5578());
        // Forty-nine more ticks, 50 after the press, bring the strike: 30 damage to the nearer
        // warden and none to the one beyond.
        game.tick(49);
        assertEquals(470f, far.method_6032());
        assertEquals(500f, beyond.method_6032());
        assertEquals(1, Game.told(p, "sellara.dragon.breaker").args().get(1));
        // The crater is carved 25 ticks after the strike and leaves no item entities.
        game.tick(25);
        assertTrue(w.method_8320(obsidian).method_26215());
        assertSame(Block.BEDROCK, w.method_8320(bedrock).method_26204());
        assertTrue(w.entities().stream().noneMatch(e -> e instanceof class_1542));

        // A second press at once only reports the cooldown time.
        game.press(X, false);
        Game.told(p, "sellara.ability.cooldown.time");
    }

    @Test
    void hornWakesTheWrathOnlyHighUpAndItsDeathForgesTheRing() {
        Game game = new Game("Hornblower");
        class_3222 p = game.player;
        class_3218 w = p.method_51469();
        p.method_6122(class_1268.field_5808, Game.stack("sellara:dragon_scale_horn", 1));
        // At the starting height the horn refuses and is not used up.
        p.useItem(class_1268.field_5808);
        Game.told(p, "sellara.dragon.too_low");
        assertEquals(1, p.method_6047().method_7947());

        // From y 150 the horn summons one tagged entity 24 blocks higher, at y 174, and the horn
        // is consumed.
        p.method_5814(0.5, 150, 0.5);
        p.useItem(class_1268.field_5808);
        List<class_1309> dragons = w.method_8390(class_1309.class, new net.minecraft.class_238(-9, 160, -9, 9, 190, 9),
                e -> e.method_5752().contains("sellara_wrath"));
        assertEquals(1, dragons.size());
        class_1309 wrath = dragons.get(0);
        assertEquals(174.0, wrath.method_23318());
        assertEquals("sellara.dragon.wrath", wrath.method_5477().key());
        assertEquals(800f, wrath.method_6063(), "200 + 600");
        assertTrue(p.method_6047().method_7960());
        Game.told(p, "sellara.dragon.wrath_wakes");

        p.method_6122(class_1268.field_5808, Game.stack("sellara:dragon_scale_horn", 1));
        // A second horn is refused while the Wrath lives.
        p.useItem(class_1268.field_5808);
        Game.told(p, "sellara.dragon.already_awake");

        // Killing it drops the ring 2 above the body at y 176 and marks the dragon ring forged in
        // this world; after that the horn reports the Wrath slain and stays in hand.
        wrath.method_64397(w, w.method_48963().method_48802(p), 10_000f);
        assertTrue(w.entities().stream().anyMatch(e -> e instanceof class_1542 item
                && item.stack().method_31574(RingItems.RING_OF_DRAGON) && item.method_23318() == 176.0));
        assertTrue(SellaRa.isRingForged(w, RingItem.RingType.DRAGON));
        Game.told(p, "sellara.dragon.wrath_slain");
        p.useItem(class_1268.field_5808);
        Game.told(p, "sellara.dragon.already_slain");
        assertEquals(1, p.method_6047().method_7947());
    }

    @Test
    void hornDropsOnlyFromAPlayerKilledPillagerWearingSomethingOnItsHead() {
        Game game = new Game("Raider");
        class_3222 p = game.player;
        class_3218 w = p.method_51469();
        // A fixed seed keeps the drop count the same from run to run.
        w.setSeed(0);
        // Each round kills three pillagers: one with a helmet killed by the player at x 3.5, a
        // bare one killed by the player at x -3.5, and one with a helmet killed by generic damage
        // at z 9.5.
        for (int i = 0; i < 100; i++) {
            class_1309 captain = (class_1309) Game.spawn(w, "minecraft:pillager", 3.5, 64, 0.5);
            captain.method_5673(class_1304.HEAD, Game.stack("minecraft:netherite_helmet", 1));
            captain.method_64397(w, w.method_48963().method_48802(p), 100f);
            class_1309 bare = (class_1309) Game.spawn(w, "minecraft:pillager", -3.5, 64, 0.5);
            bare.method_64397(w, w.method_48963().method_48802(p), 100f);
            class_1309 unclaimed = (class_1309) Game.spawn(w, "minecraft:pillager", 0.5, 64, 9.5);
            unclaimed.method_5673(class_1304.HEAD, Game.stack("minecraft:netherite_helmet", 1));
            unclaimed.method_64397(w, w.method_48963().generic(), 100f);
        }
        // Items beyond z 5 are taken as drops of the generically killed pillagers, so every one of
        // them counts against the rule.
        long captains = horns(w, 3.5), others = horns(w, -3.5) + w.entities().stream()
                .filter(e -> e instanceof class_1542 && e.method_23321() > 5).count();
        // The window from 5 to 30 leaves room for chance around the expected 15.
        assertTrue(captains > 5 && captains < 30, "about 15 in 100, got " + captains);
        assertEquals(0, others);
    }

    private static long horns(class_3218 w, double x) {
        // Only horn items whose method_23317 equals x exactly are counted, so a drop moved off
        // that x would be missed.
        return w.entities().stream().filter(e -> e instanceof class_1542 item && e.method_23317() == x
                && item.stack().method_31574(RingItems.DRAGON_SCALE_HORN)).count();
    }
}
