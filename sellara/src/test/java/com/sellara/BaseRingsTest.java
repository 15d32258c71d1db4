/*
 * Tests each base ring's passive effects and abilities through the Game harness, pressing keys on
 * the client and ticking the server. Most tests wear a ring, tick once so the passives apply, then
 * press Z, X or C and check effects, velocities, health, cooldown payloads and action-bar texts.
 * Several tests show that rings share cooldown stamps: Frost's nova holds Thunder back and
 * Gravity's push holds Recall back. Spawned mobs are placed by offsets from the player, so the
 * distances in the comments below are worked from those offsets.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.EntityAttribute;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1674;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2703;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import org.junit.jupiter.api.Test;

/** The base rings: Power, Swiftness and Leaping, Flames, the Ghost form, Energy, Poison, Thunder, Frost, the passive
 * rings, Recall, Gravity, Phoenix and Shadow. */
class BaseRingsTest {
    /**
     * Z, X and C map to ability slots 1, 2 and 3.
     */
    static final int Z = 90, X = 88, C = 67;

    @Test
    void powerGivesStrengthHitsHarderTheFurtherItFallsAndSuperJumps() {
        Game game = new Game("Mighty");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_power");
        game.tick(1);
        assertEffect(player, class_1294.field_5910, 2); // Strength III
        assertEffect(player, class_1294.field_5914, 4); // Health Boost V
        // Power's wearer refuses fall damage outright: the damage call returns false.
        assertFalse(player.method_64397(world(player), world(player).method_48963().fall(), 5));

        class_1309 zombie = game.spawn("minecraft:zombie", 1.5, 64, 0.5);
        // A 5-block fall, with the player marked airborne, makes this a falling strike.
        player.field_6017 = 5;
        player.setOnGround(false);
        player.attack(zombie);
        assertEquals(3f, zombie.method_6032(), 1e-4); // 1 from the fist, 16 for a 5-block fall
        // The fall distance is zeroed by the strike, so the bonus is paid once per fall.
        assertEquals(0, player.field_6017);

        player.setOnGround(true);
        player.method_18800(0.3, 0, 0);
        game.press(Z, false);
        // The super jump sets vertical speed to 1.4 and keeps the 0.3 along x.
        assertEquals(new class_243(0.3, 1.4, 0), player.method_18798());
        // Super jump's cooldown is 400 ticks, twenty seconds, on slot 1.
        assertTrue(ServerPlayNetworking.sentTo(player).contains(new CooldownPayload((byte) 1, 400)));
    }

    @Test
    void awakenedPowerSlamsWhatIsNearOnTheFirstLandingAfterTheJump() {
        Game game = new Game("Titan");
        class_3222 player = game.player;
        // Tier 2 is set before the ring goes on, so the first press already arms the awakened
        // slam.
        player.setAttached(SellaRa.POWER_TIER, 2);
        Game.wear(player, "sellara:ring_of_power");
        class_1309 near = game.spawn("minecraft:zombie", 3.5, 64, 0.5);
        class_1309 far = game.spawn("minecraft:zombie", 8.5, 64, 0.5);
        game.press(Z, false);
        assertTrue(Game.keys(player).contains("sellara.titan.armed"));
        assertEffect(player, class_1294.field_5910, 3); // Strength IV
        assertEquals(1.0, player.attribute(EntityAttribute.KNOCKBACK_RESISTANCE).getValue());

        player.setOnGround(false);
        // The slam waits for landing: a 10-block fall recorded, then a smaller one, and the peak
        // of 10 is the one used.
        player.field_6017 = 10;
        game.tick(1);
        player.field_6017 = 4; // the peak of the fall counts
        game.tick(1);
        // Nothing is hit while the player is still airborne.
        assertEquals(20f, near.method_6032());
        player.setOnGround(true);
        game.tick(1);
        // 8 + 1.1 × 10 = 19 damage, leaving the zombie at 3 blocks with 1 of its 20; the zombie at
        // 8 blocks is out of reach.
        assertEquals(1f, near.method_6032(), 1e-4); // 8 + 1.1 per block of a 10-block fall
        assertEquals(20f, far.method_6032());
        // The action bar reports one mob struck and 19 damage.
        assertEquals(List.of(1, 19), Game.lastActionBar(player).args());
    }

    @Test
    void swiftnessLungesAlongTheLookAndTheMovementRingsTakeNoFallDamage() {
        Game game = new Game("Dasher");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_swiftness");
        // Yaw −90 points the look along +x, so the lunge below has no z part.
        player.setRotation(-90, 0); // looking along +x
        player.field_6017 = 3;
        game.tick(1);
        assertEffect(player, class_1294.field_5904, 2); // Speed III
        game.client.pressKey(Z);
        game.tick(50);
        class_243 lunge = player.method_18798();
        assertEquals(2.189, lunge.field_1352, 1e-3);
        assertEquals(0.219, lunge.field_1351, 1e-3);
        assertEquals(0, lunge.field_1350, 1e-9);
        // The fall distance of 3 set earlier is cleared, since the movement rings void falls.
        assertEquals(0, player.field_6017);
        game.press(Z, false);
        // A press right after the lunge is refused with three seconds left.
        assertEquals(List.of("0:03"), Game.lastActionBar(player).args());
        assertFalse(player.method_64397(world(player), world(player).method_48963().fall(), 8));

        // Leaping replaces Swiftness: Speed goes, Jump Boost IV comes, and fall damage is still
        // refused with health left at 20.
        Game.wear(player, "sellara:ring_of_leaping");
        game.tick(1);
        assertEffect(player, class_1294.field_5913, 3); // Jump Boost IV
        assertFalse(player.method_6059(class_1294.field_5904));
        assertFalse(player.method_64397(world(player), world(player).method_48963().fall(), 8));
        assertEquals(20f, player.method_6032());
    }

    @Test
    void flamesIgnitesKeepsTargetsBurningAndTopsUpItsFireballsBlast() {
        Game game = new Game("Pyro");
        class_3222 player = game.player;
        class_3218 world = world(player);
        Game.wear(player, "sellara:ring_of_flames");
        game.tick(1);
        assertEffect(player, class_1294.field_5918, 0);
        class_1309 struck = game.spawn("minecraft:zombie", 1.5, 64, 0.5);
        player.attack(struck);
        assertEquals(160, struck.method_20802());
        // 50 ticks of fire is under the 60-tick floor, so the next tick re-lights the target to
        // 100.
        struck.method_20803(50);
        game.tick(1);
        assertEquals(100, struck.method_20802()); // re-lit below 60 ticks

        player.setRotation(-90, 0);
        game.client.pressKey(Z);
        game.tick(20);
        class_1674 fireball = (class_1674) world.entities().stream()
                .filter(e -> e instanceof class_1674 f && f.owner() == player).findFirst().orElse(null);
        assertNotNull(fireball);
        assertEquals(1, fireball.explosionPower());
        // The player stands at x 0.5, so a fireball 1.5 ahead along +x sits at 2.0.
        assertEquals(2.0, fireball.method_23317(), 1e-9); // 1.5 ahead
        class_1309 blasted = game.spawn("minecraft:zombie", 5.5, 64, 0.5);
        // An explosion credited to the player within the window is topped up: 20 falls to 8.6.
        blasted.method_64397(world, world.method_48963().of(class_8111.field_42331, player), 4);
        assertEquals(8.6f, blasted.method_6032(), 1e-4); // topped up to 11.4 (a zombie's 2 armour)
        game.tick(100);
        // Past the 100-tick wait the same 4-damage blast takes exactly 4, from 8.6 to 4.6, so the
        // top-up window has closed.
        blasted.method_64397(world, world.method_48963().of(class_8111.field_42331, player), 4);
        assertEquals(4.6f, blasted.method_6032(), 1e-4); // the window has closed
    }

    @Test
    void fireNovaBurnsOnlyWhatIsWithinFiveBlocks() {
        Game game = new Game("Nova2");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_flames");
        // From the player at x 0.5, the zombies stand 4 and 6 blocks off, either side of the
        // five-block radius.
        class_1309 near = game.spawn("minecraft:zombie", 4.5, 64, 0.5);
        class_1309 far = game.spawn("minecraft:zombie", 6.5, 64, 0.5);
        game.tick(1);
        game.press(X, false);
        // The near zombie loses 10 and is set alight; the far one is neither hurt nor lit.
        assertEquals(10f, near.method_6032(), 1e-4);
        assertTrue(near.method_20802() > 0);
        assertEquals(20f, far.method_6032());
        assertEquals(0, far.method_20802());
        var told = Game.lastActionBar(player);
        assertEquals("sellara.nova.used", told.key());
        // The nova's message carries the number of targets hit, here 1.
        assertEquals(List.of(1), told.args());
    }

    @Test
    void meteorStormAnswersOnlyTheAwakenedRing() {
        Game game = new Game("Meteor");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_flames");
        game.tick(1);
        // At tier 1 the C press is silently ignored: no meteors, no message.
        game.client.pressKey(C);
        game.tick(50);
        assertEquals(0, meteors(player));
        assertFalse(Game.keys(player).contains("sellara.flames.meteor"));

        player.setAttached(SellaRa.FLAMES_TIER, 2);
        game.press(C, false);
        assertTrue(Game.keys(player).contains("sellara.flames.meteor"));
        // The storm's cooldown is 1200 ticks on slot 3, and it is the only payload sent.
        assertEquals(List.of(new CooldownPayload((byte) 3, 1200)), ServerPlayNetworking.sentTo(player));
        game.tick(50);
        // Seven meteors, told apart from fireballs by their explosion power of 2.
        assertEquals(7, meteors(player));
    }

    @Test
    void ghostFormIsSpectatorForThreeMinutesThenBackAtTheAnchorAndRecharging() {
        Game game = new Game("Spook");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_ghost");
        game.tick(1);
        assertEffect(player, class_1294.field_5910, 1); // Strength II
        assertEffect(player, class_1294.field_5904, 0); // Speed I
        game.press(Z, false);
        assertEquals(class_1934.field_9219, player.gameMode());
        // The player is moved while a ghost, to check that the form's end returns them to the
        // anchor.
        player.method_5814(30, 80, -12);
        game.tick(3598);
        assertEquals(class_1934.field_9219, player.gameMode());
        // With the press tick, 3598 ticks and this one, the form lasts 3600 ticks, three minutes.
        game.tick(1);
        assertEquals(class_1934.field_9215, player.gameMode());
        // The anchor is where the press happened, the spawn point (0.5, 64, 0.5).
        assertEquals(new class_243(0.5, 64, 0.5), new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        assertEquals(1199, SellaRa.getIntAttachment(player, SellaRa.GHOST_RECHARGE));

        game.tick(4);
        // About 1195 ticks of recharge remain, just under 60 seconds, which rounds up to 1:00.
        game.press(Z, false);
        assertEquals(class_1934.field_9215, player.gameMode());
        var told = Game.lastActionBar(player);
        assertEquals("sellara.ghost.recharging", told.key());
        assertEquals(List.of("1:00"), told.args());
    }

    @Test
    void aSecondPressLeavesGhostFormWhereThePlayerIsButNotWithinTheDebounce() {
        Game game = new Game("Spook2");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_ghost");
        game.tick(1);
        game.client.pressKey(Z);
        game.tick(5);
        // Five ticks after the first press this one falls within the debounce and is ignored.
        game.client.pressKey(Z); // too soon: ignored
        game.tick(15);
        assertEquals(class_1934.field_9219, player.gameMode());
        player.method_5814(30, 80, -12);
        // A later press ends the form in place: x stays 30 and the same 1199-tick recharge starts.
        game.press(Z, false);
        assertEquals(class_1934.field_9215, player.gameMode());
        assertEquals(30, player.method_23317());
        assertFalse(SellaRa.isGhostActive(player));
        assertEquals(1199, SellaRa.getIntAttachment(player, SellaRa.GHOST_RECHARGE));
    }

    // ---- Energy

    @Test
    void energyGivesSightAndBreathAndItsBurstThenCoolsDown() {
        Game game = new Game("EnergyUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_energy");
        game.tick(1);
        assertNotNull(p.method_6112(class_1294.field_5925));
        assertNotNull(p.method_6112(class_1294.field_5923));
        press(game, p, Z);
        // The burst gives Resistance IV and a second effect, both for 599 ticks after the tick of
        // the press.
        assertEffect(p, class_1294.field_5907, 3, 599);
        assertEffect(p, class_1294.field_5912, 0, 599);
        // The burst's cooldown is 2400 ticks, two minutes.
        assertTrue(ServerPlayNetworking.sentTo(p).contains(new CooldownPayload((byte) 1, 2400)));
        game.tick(99);
        assertEquals(3, p.method_6112(class_1294.field_5907).method_5578(), "the base Resistance I does not replace it");
        // After about 100 ticks, 2300 remain, 115 seconds, shown as 1:55.
        assertSaid(press(game, p, Z), "sellara.ability.cooldown.time", "1:55");
    }

    // ---- Poison

    @Test
    void poisonWeakensWhoeverHitsTheWearerAndArmsOneDosedStrike() {
        Game game = new Game("PoisonUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_poison");
        game.tick(1);
        class_1309 zombie = Game.spawn(p, "minecraft:zombie", 2, 0);
        class_1309 cow = Game.spawn(p, "minecraft:cow", -2, 0);
        // The zombie striking the wearer gets a 200-tick effect at amplifier 0.
        p.method_64397(p.method_51469(), p.method_51469().method_48963().mobAttack(zombie), 3);
        assertEffect(zombie, class_1294.field_5911, 0, 200);
        p.attack(cow);
        assertNull(cow.method_6112(class_1294.field_5899), "an unarmed strike carries no dose");
        // Z arms a single dose for the next strike.
        assertSaid(press(game, p, Z), "sellara.poison.armed");
        p.attack(zombie);
        // The dosed strike gives Poison III for 200 ticks.
        assertEffect(zombie, class_1294.field_5899, 2, 200);
        assertEquals("sellara.poison.hit", Game.last(p).key());
        p.attack(cow);
        assertNull(cow.method_6112(class_1294.field_5899), "the first strike spends the dose");
    }

    @Test
    void awakenedPlagueSpreadsFromCarrierToNeighbourButNeverToItsOwner() {
        Game game = new Game("PlagueUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_poison");
        Awakened.setTier(p, RingItem.RingType.POISON, 2);
        game.tick(1);
        // A stands about 7.8 blocks off (√(36 + 25)); B about 11.3 (√128), outside the burst but
        // inside the search box.
        class_1309 a = Game.spawn(p, "minecraft:zombie", 6, 5);
        class_1309 b = Game.spawn(p, "minecraft:zombie", 8, 8); // 11.3 blocks off: inside the box, outside the burst
        assertSaid(press(game, p, X), "sellara.plague.used", 1);
        assertEquals(2, a.method_6112(class_1294.field_5899).method_5578());
        assertNull(b.method_6112(class_1294.field_5899), "B stands beyond the burst");
        // The wearer moves to 3 blocks south of A, while B is about 3.6 blocks from A (√(4 + 9)).
        p.method_5808(a.method_23317(), 64, a.method_23321() - 3, 0f, 0f); // the wearer walks up to 3 blocks from A
        // Ticks stop as soon as B is poisoned, at most 20, so the durations below are checked
        // fresh.
        for (int t = 0; t < 20 && b.method_6112(class_1294.field_5899) == null; t++) game.tick(1);
        assertEffect(b, class_1294.field_5899, 2, 160);
        assertEffect(b, class_1294.field_5909, 0, 160);
        // Forty more ticks with the owner standing 3 blocks from carrier A; the check below shows
        // the chain still skips them.
        game.tick(40);
        assertNull(p.method_6112(class_1294.field_5899), "the owner is never caught by the chain");
    }

    // ---- Thunder and Frost

    @Test
    void thunderCallsADelayedBoltOnTheNearestThatSparesItsWearer() {
        Game game = new Game("ThunderUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_thunder");
        game.tick(1);
        // One cow at 2 blocks and one at 10; the bolt goes to the nearer.
        class_1309 cow = Game.spawn(p, "minecraft:cow", 2, 0);
        Game.spawn(p, "minecraft:cow", 10, 0);
        float health = p.method_6032();
        assertSaid(press(game, p, Z), "sellara.thunder.strike");
        game.tick(4);
        // Four ticks after the press tick there is still no bolt.
        assertTrue(bolts(p).isEmpty(), "the bolt waits six ticks");
        game.tick(1);
        class_1538 bolt = bolts(p).get(0);
        assertEquals(cow.method_23317(), bolt.method_23317());
        // The bolt carries the wearer as its channeler.
        assertSame(p, bolt.channeler());
        game.tick(1);
        // One tick after it lands the cow is down to 5.
        assertEquals(5f, cow.method_6032());
        assertEquals(health, p.method_6032(), "the wearer takes no lightning damage");
    }

    @Test
    void frostChillsOnHitAndItsNovaHoldsThunderBackOnTheSharedCooldown() {
        Game game = new Game("FrostUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_frost");
        game.tick(1);
        class_1309 near = Game.spawn(p, "minecraft:zombie", 4, 0);
        // The far zombie is about 7.1 blocks off (√50), inside the square box but outside the
        // nova's sphere.
        class_1309 far = Game.spawn(p, "minecraft:zombie", -5, -5); // inside the box, outside the sphere
        p.attack(near);
        // A plain hit gives Slowness II for 100 ticks.
        assertEffect(near, class_1294.field_5909, 1, 100);
        assertSaid(press(game, p, Z), "sellara.frost.nova", 1);
        // The nova raises Slowness to III and adds a second effect at amplifier 1.
        assertEquals(2, near.method_6112(class_1294.field_5909).method_5578());
        assertEquals(1, near.method_6112(class_1294.field_5901).method_5578());
        assertNull(far.method_6112(class_1294.field_5909));
        Game.wear(p, "sellara:ring_of_thunder");
        game.tick(199);
        // Thunder reads the same cooldown stamp the nova wrote, so 200 ticks on it is still
        // refused, five seconds short.
        assertSaid(press(game, p, Z), "sellara.ability.cooldown.time", "0:05");
        game.tick(10);
        // The refused press calls no bolt.
        assertTrue(bolts(p).isEmpty());
    }

    // ---- Glutton, Deep, Magnet, Hunter

    @Test
    void gluttonHealsOnEveryHitAndDeepGivesTheSeaEffects() {
        Game game = new Game("GluttonUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_glutton");
        game.tick(1);
        assertNotNull(p.method_6112(class_1294.field_5922));
        // From 20 health, one hit on a cow brings the wearer to 22, a heal of 2 per hit.
        p.method_6033(20);
        p.attack(Game.spawn(p, "minecraft:cow", 2, 0));
        assertEquals(22f, p.method_6032());
        // Wearing Deep removes Glutton's effect and adds three of its own.
        Game.wear(p, "sellara:ring_of_deep");
        game.tick(1);
        assertNull(p.method_6112(class_1294.field_5922));
        assertNotNull(p.method_6112(class_1294.field_5923));
        assertNotNull(p.method_6112(class_1294.field_5927));
        assertNotNull(p.method_6112(class_1294.field_5900));
    }

    @Test
    void magnetDrawsItemsWithinEightBlocksAndHunterMarksOnlyMonsters() {
        Game game = new Game("MagnetUser");
        class_3222 p = game.player;
        class_3218 world = p.method_51469();
        class_1542 near = new class_1542(world, p.method_23317() + 5, 64, p.method_23321(), Game.stack("minecraft:stick", 1));
        // 8.5 blocks off: inside the box, outside the reach
        class_1542 far = new class_1542(world, p.method_23317() + 6, 64, p.method_23321() + 6, Game.stack("minecraft:stick", 1));
        world.method_8649(near);
        world.method_8649(far);
        Game.wear(p, "sellara:ring_of_magnetism");
        game.tick(1);
        // The item is 5 blocks along x and 0.5 blocks off vertically, so the distance is √25.25 ≈
        // 5.02.
        double dist = Math.sqrt(25 + 0.25);
        // The pull is 0.35 along the unit vector toward the player: −5/5.02 × 0.35 on x, and on y
        // 0.5/5.02 × 0.35 plus a lift of 0.05.
        assertEquals(-5 / dist * 0.35, near.method_18798().field_1352, 1e-9);
        assertEquals(0.5 / dist * 0.35 + 0.05, near.method_18798().field_1351, 1e-9);
        assertEquals(0, near.method_18798().field_1350, 1e-9);
        // The far item, √72 ≈ 8.5 blocks off, gets no velocity at all.
        assertEquals(0, far.method_18798().method_1027(), 1e-9);

        Game.wear(p, "sellara:ring_of_hunter");
        class_1309 zombie = Game.spawn(p, "minecraft:zombie", 20, 0);
        class_1309 cow = Game.spawn(p, "minecraft:cow", 10, 0);
        // Within 20 ticks the zombie at 20 blocks is marked, while the cow at 10 blocks never is.
        game.tick(20);
        assertNotNull(zombie.method_6112(class_1294.field_5912));
        assertNull(cow.method_6112(class_1294.field_5912));
    }

    // ---- Recall and Gravity

    @Test
    void recallBindsThenReturnsAcrossWorldsAfterDeathAndCoolsDown() {
        Game game = new Game("RecallUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_recall");
        game.tick(1);
        // With no anchor yet the recall is refused.
        assertSaid(press(game, p, X), "sellara.recall.unbound");
        p.method_5808(0, 64, 0, 0f, 0f);
        assertSaid(press(game, p, Z), "sellara.recall.bound");
        // The player respawns as a new object, so p is replaced; the anchor survives.
        p = game.server.respawn(p); // the anchor is kept through death
        class_3218 nether = game.server.method_3847(
                class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("minecraft:the_nether")));
        p.method_48105(nether, 10, 70, 10, Set.of(), 0f, 0f, true);
        game.tick(1);
        assertSaid(press(game, p, X), "sellara.recall.used");
        // Recall crosses worlds back to the overworld anchor at (0, 64, 0).
        assertSame(game.server.method_30002(), p.method_51469());
        assertEquals(List.of(0.0, 64.0, 0.0), List.of(p.method_23317(), p.method_23318(), p.method_23321()));
        // The next press is refused with Recall's full 3600-tick cooldown, 3:00.
        assertSaid(press(game, p, X), "sellara.ability.cooldown.time", "3:00");
    }

    @Test
    void gravityPullsAndPushesAndThePushHoldsRecallBack() {
        Game game = new Game("GravityUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_recall");
        game.tick(1);
        // Z on Recall binds the anchor here, so the later X press has somewhere to go.
        press(game, p, Z);
        Game.wear(p, "sellara:ring_of_gravity");
        game.tick(1);
        class_1309 zombie = Game.spawn(p, "minecraft:zombie", 5, 0);
        assertSaid(press(game, p, Z), "sellara.gravity.pull", 1);
        // The zombie 5 blocks off is pulled back along −x at 0.9 with a 0.15 lift.
        assertEquals(List.of(-0.9, 0.15, 0.0), velocity(zombie));
        assertSaid(press(game, p, X), "sellara.gravity.push", 1);
        // The push then sends it along +x at 1.6 with 0.8 up.
        assertEquals(List.of(1.6, 0.8, 0.0), velocity(zombie));
        Game.wear(p, "sellara:ring_of_recall");
        p.method_5808(30, 64, 30, 0f, 0f);
        game.tick(1);
        // Recall is refused the moment the push has been used, so the player stays at x 30.
        assertSaid(press(game, p, X), "sellara.ability.cooldown.time", "3:00"); // Recall reads the push stamp with its own 3600
        assertEquals(30.0, p.method_23317());
    }

    // ---- Phoenix

    @Test
    void phoenixCheatsALethalHitOncePerCooldown() {
        Game game = new Game("PhoenixUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_phoenix");
        game.tick(1);
        // The player is set to 30 health before the lethal hit of 35.
        p.method_6033(30);
        assertFalse(hurt(p, 35), "the lethal hit is cancelled");
        assertEquals(30f, p.method_6032());
        // The cancelled hit leaves 30 health and sets the value method_6067 reads to 8.
        assertEquals(8f, p.method_6067());
        // The rebirth grants two effects for 600 and 200 ticks.
        assertEffect(p, class_1294.field_5918, 0, 600);
        assertEffect(p, class_1294.field_5924, 1, 200);
        assertEquals("sellara.phoenix.rebirth", Game.last(p).key());
        hurt(p, 50);
        // A second lethal hit within the cooldown gets no rebirth and kills.
        assertTrue(p.isDead(), "within the cooldown a lethal hit kills");
        p = game.server.respawn(p);
        // After respawning and 12000 ticks, ten minutes, the rebirth is ready again.
        game.tick(12000);
        p.method_6033(30);
        assertFalse(hurt(p, 35));
        assertEquals(30f, p.method_6032());
    }

    // ---- Shadow

    @Test
    void shadowHidesTheWearerFromEveryTabListAndLaterJoinersUntilTheRingComesOff() {
        Game game = new Game("ShadowUser");
        class_3222 p = game.player;
        class_3222 onlooker = game.server.connect("ShadowOnlooker");
        Game.wear(p, "sellara:ring_of_shadow");
        game.tick(1);
        assertNotNull(p.method_6112(class_1294.field_5905));
        // The wearer carries an attribute modifier with id sellara:shadow_hidden while the ring is
        // worn.
        assertTrue(p.method_5996(class_5134.field_59672).method_6196(class_2960.method_60655("sellara", "shadow_hidden")));
        // The onlooker, the wearer's own connection and a player joining later each receive an
        // unlisted update.
        assertEquals(List.of(false), listedFlags(onlooker, p));
        assertEquals(List.of(false), listedFlags(p, p));
        class_3222 joiner = game.server.connect("ShadowLatecomer");
        assertEquals(List.of(false), listedFlags(joiner, p));
        // Emptying the ring slot takes the ring off.
        SellaRa.setEquippedRing(p, class_1799.field_8037);
        game.tick(1);
        for (class_3222 seer : List.of(p, onlooker, joiner)) {
            List<Boolean> flags = listedFlags(seer, p);
            // Each seer's latest update about the wearer lists them again; earlier ones may still
            // read false.
            assertEquals(true, flags.get(flags.size() - 1));
        }
        assertNull(p.method_6112(class_1294.field_5905));
        // Taking the ring off removes both the effect and the modifier.
        assertFalse(p.method_5996(class_5134.field_59672).method_6196(class_2960.method_60655("sellara", "shadow_hidden")));
    }

    // ---- the game's part

    private static class_3218 world(class_3222 player) {
        return player.method_51469();
    }

    private static long meteors(class_3222 player) {
        // Meteors are told apart from ordinary fireballs by an explosion power of 2 and the player
        // as owner.
        return world(player).entities().stream()
                .filter(e -> e instanceof class_1674 f && f.owner() == player && f.explosionPower() == 2).count();
    }

    private static void assertEffect(class_3222 player, class_6880<class_1291> effect, int amplifier) {
        // Checks only the amplifier, not the duration; the overload below checks both.
        class_1293 active = player.method_6112(effect);
        assertNotNull(active, effect.value() + " missing");
        assertEquals(amplifier, active.method_5578());
    }

    /** Presses the key on the client and runs a tick; gives the texts the player was sent meanwhile. */
    private static List<class_2561> press(Game game, class_3222 p, int key) {
        // Only messages added during this one press are returned, so earlier texts never satisfy
        // assertSaid.
        int before = p.messages().size();
        game.press(key, false);
        return p.messages().subList(before, p.messages().size()).stream().map(class_3222.Message::text).toList();
    }

    private static boolean hurt(class_3222 p, float amount) {
        return p.method_64397(p.method_51469(), p.method_51469().method_48963().generic(), amount);
    }

    private static List<class_1538> bolts(class_3222 p) {
        return p.method_51469().entities().stream().filter(e -> e instanceof class_1538).map(e -> (class_1538) e).toList();
    }

    private static List<Double> velocity(class_1297 e) {
        // + 0.0 turns a negative zero into zero.
        return List.of(e.method_18798().field_1352 + 0.0, e.method_18798().field_1351 + 0.0, e.method_18798().field_1350 + 0.0);
    }

    /** The listed flag of every listed update about the player that the seer's connection was sent, in order. */
    private static List<Boolean> listedFlags(class_3222 seer, class_3222 about) {
        // Keeps only player-list packets carrying the listed action, then each entry whose profile
        // id is the player's, giving one flag per entry in send order.
        return seer.field_13987.sent().stream().filter(pk -> pk instanceof class_2703).map(pk -> (class_2703) pk)
                .filter(pk -> pk.actions().contains(class_2703.class_5893.field_40701))
                .flatMap(pk -> pk.entries().stream()).filter(e -> e.comp_1106().equals(about.method_5667()))
                .map(class_2703.class_2705::listed).toList();
    }

    private static void assertSaid(List<class_2561> texts, String key, Object... args) {
        // Matches on both the key and the exact argument list; the failure text lists every key
        // and arguments actually sent.
        assertTrue(texts.stream().anyMatch(t -> key.equals(t.key()) && List.of(args).equals(t.args())),
                key + " " + List.of(args) + " not in " + texts.stream().map(t -> t.key() + t.args()).toList());
    }

    private static void assertEffect(class_1309 e, class_6880<class_1291> type, int amp, int ticks) {
        class_1293 effect = e.method_6112(type);
        assertNotNull(effect, type.value() + " missing");
        assertEquals(amp, effect.method_5578());
        // Durations are checked exactly in ticks, so an effect ticked even once more fails.
        assertEquals(ticks, effect.method_5584());
    }
}
