package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.EntityAttribute;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1674;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_8111;
import org.junit.jupiter.api.Test;

/** J10-J13: the Rings of Power, Swiftness and Leaping, Flames and the Ghost form. */
class BaseRingsTest {
    static final int Z = 90, X = 88, C = 67;

    @Test
    void powerGivesStrengthHitsHarderTheFurtherItFallsAndSuperJumps() {
        Game game = new Game("Mighty");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_power");
        game.tick(1);
        assertEffect(player, class_1294.field_5910, 2); // Strength III
        assertEffect(player, class_1294.field_5914, 4); // Health Boost V
        assertFalse(player.method_64397(world(player), world(player).method_48963().fall(), 5));

        class_1309 zombie = game.spawn("minecraft:zombie", 1.5, 64, 0.5);
        player.field_6017 = 5;
        player.setOnGround(false);
        player.attack(zombie);
        assertEquals(3f, zombie.method_6032(), 1e-4); // 1 from the fist, 16 for a 5-block fall
        assertEquals(0, player.field_6017);

        player.setOnGround(true);
        player.method_18800(0.3, 0, 0);
        game.press(Z, false);
        assertEquals(new class_243(0.3, 1.4, 0), player.method_18798());
        assertTrue(ServerPlayNetworking.sentTo(player).contains(new CooldownPayload((byte) 1, 400)));
    }

    @Test
    void awakenedPowerSlamsWhatIsNearOnTheFirstLandingAfterTheJump() {
        Game game = new Game("Titan");
        class_3222 player = game.player;
        player.setAttached(SellaRa.POWER_TIER, 2);
        Game.wear(player, "sellara:ring_of_power");
        class_1309 near = game.spawn("minecraft:zombie", 3.5, 64, 0.5);
        class_1309 far = game.spawn("minecraft:zombie", 8.5, 64, 0.5);
        game.press(Z, false);
        assertTrue(Game.keys(player).contains("sellara.titan.armed"));
        assertEffect(player, class_1294.field_5910, 3); // Strength IV
        assertEquals(1.0, player.attribute(EntityAttribute.KNOCKBACK_RESISTANCE).getValue());

        player.setOnGround(false);
        player.field_6017 = 10;
        game.tick(1);
        player.field_6017 = 4; // the peak of the fall counts
        game.tick(1);
        assertEquals(20f, near.method_6032());
        player.setOnGround(true);
        game.tick(1);
        assertEquals(1f, near.method_6032(), 1e-4); // 8 + 1.1 per block of a 10-block fall
        assertEquals(20f, far.method_6032());
        assertEquals(List.of(1, 19), Game.lastActionBar(player).args());
    }

    @Test
    void swiftnessLungesAlongTheLookAndTheMovementRingsTakeNoFallDamage() {
        Game game = new Game("Dasher");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_swiftness");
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
        assertEquals(0, player.field_6017);
        game.press(Z, false);
        assertEquals(List.of("0:03"), Game.lastActionBar(player).args());
        assertFalse(player.method_64397(world(player), world(player).method_48963().fall(), 8));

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
        assertEquals(2.0, fireball.method_23317(), 1e-9); // 1.5 ahead
        class_1309 blasted = game.spawn("minecraft:zombie", 5.5, 64, 0.5);
        blasted.method_64397(world, world.method_48963().of(class_8111.field_42331, player), 4);
        assertEquals(8.6f, blasted.method_6032(), 1e-4); // topped up to 11.4 (a zombie's 2 armour)
        game.tick(100);
        blasted.method_64397(world, world.method_48963().of(class_8111.field_42331, player), 4);
        assertEquals(4.6f, blasted.method_6032(), 1e-4); // the window has closed
    }

    @Test
    void fireNovaBurnsOnlyWhatIsWithinFiveBlocks() {
        Game game = new Game("Nova2");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_flames");
        class_1309 near = game.spawn("minecraft:zombie", 4.5, 64, 0.5);
        class_1309 far = game.spawn("minecraft:zombie", 6.5, 64, 0.5);
        game.tick(1);
        game.press(X, false);
        assertEquals(10f, near.method_6032(), 1e-4);
        assertTrue(near.method_20802() > 0);
        assertEquals(20f, far.method_6032());
        assertEquals(0, far.method_20802());
        var told = Game.lastActionBar(player);
        assertEquals("sellara.nova.used", told.key());
        assertEquals(List.of(1), told.args());
    }

    @Test
    void meteorStormAnswersOnlyTheAwakenedRing() {
        Game game = new Game("Meteor");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_flames");
        game.tick(1);
        game.client.pressKey(C);
        game.tick(50);
        assertEquals(0, meteors(player));
        assertFalse(Game.keys(player).contains("sellara.flames.meteor"));

        player.setAttached(SellaRa.FLAMES_TIER, 2);
        game.press(C, false);
        assertTrue(Game.keys(player).contains("sellara.flames.meteor"));
        assertEquals(List.of(new CooldownPayload((byte) 3, 1200)), ServerPlayNetworking.sentTo(player));
        game.tick(50);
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
        player.method_5814(30, 80, -12);
        game.tick(3598);
        assertEquals(class_1934.field_9219, player.gameMode());
        game.tick(1);
        assertEquals(class_1934.field_9215, player.gameMode());
        assertEquals(new class_243(0.5, 64, 0.5), new class_243(player.method_23317(), player.method_23318(), player.method_23321()));
        assertEquals(1199, SellaRa.getIntAttachment(player, SellaRa.GHOST_RECHARGE));

        game.tick(4);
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
        game.client.pressKey(Z); // too soon: ignored
        game.tick(15);
        assertEquals(class_1934.field_9219, player.gameMode());
        player.method_5814(30, 80, -12);
        game.press(Z, false);
        assertEquals(class_1934.field_9215, player.gameMode());
        assertEquals(30, player.method_23317());
        assertFalse(SellaRa.isGhostActive(player));
        assertEquals(1199, SellaRa.getIntAttachment(player, SellaRa.GHOST_RECHARGE));
    }

    private static class_3218 world(class_3222 player) {
        return player.method_51469();
    }

    private static long meteors(class_3222 player) {
        return world(player).entities().stream()
                .filter(e -> e instanceof class_1674 f && f.owner() == player && f.explosionPower() == 2).count();
    }

    private static void assertEffect(class_3222 player, class_6880<class_1291> effect, int amplifier) {
        class_1293 active = player.method_6112(effect);
        assertNotNull(active, effect.value() + " missing");
        assertEquals(amplifier, active.method_5578());
    }
}
