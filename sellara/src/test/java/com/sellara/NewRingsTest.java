/*
 * Drives each ring through a fake server game. A test wears the ring with Game.wear, advances
 * ticks or presses a key, then reads effects, health, position, chat keys from Game.said and
 * payloads from ServerPlayNetworking. Each test builds its own Game, so no state carries between
 * tests. Within a test the order matters: most tests tick once after wearing before they press,
 * and several rely on an earlier press having started a cooldown. amp turns an effect into its
 * amplifier, or -1 when it is absent, and minionsOf lists a player's living minions through the
 * owner attachment.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;

/** Lunar, Solar, Eclipse, Blood, Beetle, Ruler and King, each driven from its key or event. */
class NewRingsTest {
    /**
     * Key codes handed to game.press and game.client.pressKey; ALT switches the Eclipse ring
     * between its forms.
     */
    private static final int Z = 90, X = 88, C = 67, ALT = 342;

    static int amp(class_1309 entity, String effect) {
        class_1293 e = Effects.instance(entity, effect);
        return e == null ? -1 : e.method_5578();
    }

    @Test
    void lunarKeepsATimedSpeedByDayAndIsStrongAtNight() {
        Game game = new Game("Luna");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_lunar");
        p.method_51469().setTimeOfDay(1000);
        // The arguments after the amplifier are ambient false, particles shown and icon shown;
        // only the duration and level matter here.
        p.method_6092(new class_1293(Effects.of("speed"), 600, 0, false, true, true));
        game.tick(1);
        assertEquals(0, amp(p, "speed"));
        assertEquals(0, amp(p, "night_vision"));
        p.method_51469().setTimeOfDay(14000);
        game.tick(1);
        assertEquals(1, amp(p, "speed"));
        assertEquals(0, amp(p, "strength"));
        assertTrue(Effects.instance(p, "speed").method_48559());
        // Back at day the night Speed is taken off outright, and the earlier 600-tick Speed is not
        // restored, so amp reports -1.
        p.method_51469().setTimeOfDay(1000);
        game.tick(1);
        assertEquals(-1, amp(p, "speed"));
    }

    @Test
    void darkSideOfTheMoonTeleportsToAFreeSpotAndBlindsWhatIsThere() {
        Game game = new Game("Moonwalker");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_lunar");
        game.tick(1);
        // A second random source with the seed 7 that the world gets below, so it yields the same
        // two draws the ring uses for the jump.
        class_5819 twin = new class_5819(7);
        // Each axis lands at 0.5 plus a draw mapped from [0,1) to [-1,1) and times 60, so within
        // 60 blocks of the start; for example a draw of 0.75 gives 0.5 + 0.5 * 60 = 30.5.
        double tx = 0.5 + (twin.method_43057() * 2 - 1) * 60, tz = 0.5 + (twin.method_43057() * 2 - 1) * 60;
        // Three blocks from the landing spot, close enough to be blinded on arrival; left stays by
        // the start, which the player leaves.
        class_1308 near = Game.spawn(p, "minecraft:zombie", tx + 3, 64, tz);
        class_1308 left = Game.spawn(p, "minecraft:zombie", 2.5, 64, 0.5);
        // Seeding the world right before the press lines its draws up with twin's.
        p.method_51469().setSeed(7);
        game.press(Z, false);
        assertEquals(tx, p.method_23317(), 1e-6);
        assertEquals(tz, p.method_23321(), 1e-6);
        assertEquals(0, amp(near, "blindness"));
        assertEquals(-1, amp(left, "blindness"));
        // The teleport message counts the creatures blinded: only near, so 1.
        assertEquals(List.of(1), Game.said(p, "sellara.lunar.teleport").get(0).args());
        assertTrue(ServerPlayNetworking.sentTo(p).contains(new CooldownPayload((byte) 1, 600)));
    }

    @Test
    void healingLightRegeneratesPlayersWithinTenThenWaitsOutItsCooldown() {
        Game game = new Game("Sunny");
        class_3222 p = game.player;
        class_3222 near = game.server.connect("SunnyNear"), far = game.server.connect("SunnyFar");
        // Placed at x 8.5 and 11.5 so that the two fall on either side of the ten-block radius.
        near.method_5814(8.5, 64, 0.5);
        far.method_5814(11.5, 64, 0.5);
        Game.wear(p, "sellara:ring_of_solar");
        game.tick(1);
        game.press(Z, false);
        assertEquals(1, amp(p, "regeneration"));
        assertEquals(1, amp(near, "regeneration"));
        assertEquals(-1, amp(far, "regeneration"));
        // Two players were healed: the wearer and near.
        assertEquals(List.of(2), Game.said(p, "sellara.solar.heal").get(0).args());
        // Still inside the cooldown, the second press heals nobody and instead reports the time
        // left as 0:40.
        game.tick(99);
        game.press(Z, false);
        assertEquals(1, Game.said(p, "sellara.solar.heal").size());
        assertEquals(List.of("0:40"), Game.said(p, "sellara.ability.cooldown.time").get(0).args());
    }

    @Test
    void eclipseRadiusFormHealsPlayersAndSwitchingBackDoesNotDodgeTheSharedCooldown() {
        Game game = new Game("Eclipser");
        class_3222 p = game.player;
        class_3222 friend = game.server.connect("EclipseFriend");
        friend.method_5814(12.5, 64, 0.5);
        Game.wear(p, "sellara:ring_of_eclipse");
        game.tick(1);
        // Both start at 10 health, so the heal of 6 in the second form shows as 16.
        p.method_6033(10);
        friend.method_6033(10);
        game.press(ALT, false);
        game.press(Z, false);
        assertEquals(1, Game.said(p, "sellara.eclipse.form2").size());
        assertEquals(16f, p.method_6032());
        assertEquals(16f, friend.method_6032());
        // friend, 12 blocks out, is inside this form's radius and also gets Speed II.
        assertEquals(1, amp(friend, "speed"));
        assertEquals(List.of(2), Game.said(p, "sellara.eclipse.radius").get(0).args());
        // Yaw -90 faces the player along +x, toward the zombie at 5.5, so a first-form beam would
        // reach it.
        p.setRotation(-90, 0);
        class_1308 zombie = Game.spawn(p, "minecraft:zombie", 5.5, 64, 0.5);
        // Switching back and pressing again meets the cooldown that the radius cast started: one
        // cooldown message, and the zombie keeps all 20 health.
        game.press(ALT, false);
        game.press(Z, false);
        assertEquals(1, Game.said(p, "sellara.eclipse.form1").size());
        assertEquals(1, Game.said(p, "sellara.ability.cooldown.time").size());
        assertEquals(20f, zombie.method_6032());
    }

    @Test
    void eclipseBeamStrikesOnlyTheFirstCreatureInLine() {
        Game game = new Game("Beamer");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_eclipse");
        // Facing +x, the beam's line passes both zombies at y 65; only the nearer one may be
        // struck.
        p.setRotation(-90, 0);
        class_1308 first = Game.spawn(p, "minecraft:zombie", 6.5, 65, 0.5);
        class_1308 second = Game.spawn(p, "minecraft:zombie", 9.5, 65, 0.5);
        game.tick(1);
        game.press(Z, false);
        // The first zombie loses 4 health and gains Blindness I; the one behind it keeps 20.
        assertEquals(16f, first.method_6032());
        assertEquals(0, amp(first, "blindness"));
        assertEquals(20f, second.method_6032());
        assertEquals(1, Game.said(p, "sellara.eclipse.beam.hit").size());
    }

    @Test
    void bloodResistanceGrowsWithMissingHealthAndFallsBackOnHealing() {
        Game game = new Game("Bleeder");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_blood");
        game.tick(1);
        // Wearing the ring raises max health from 20 to 30.
        assertEquals(30f, p.method_6063());
        // Missing health sets the Resistance level: 30 - 17 = 13 missing gives amplifier 2, and 28
        // missing gives 4; full health still leaves amplifier 0 rather than none.
        p.method_6033(17);
        game.tick(1);
        assertEquals(2, amp(p, "resistance"));
        p.method_6033(2);
        game.tick(1);
        assertEquals(4, amp(p, "resistance"));
        p.method_6033(30);
        game.tick(1);
        assertEquals(0, amp(p, "resistance"));
    }

    @Test
    void bloodMeteorLandsTwentyBlocksAheadAndFallsOffWithDistance() {
        Game game = new Game("Meteorite");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_blood");
        // Facing +x with targets at eye height, the impact lies 20 blocks ahead at x 20.5, z 0.5.
        p.setRotation(-90, 0);
        double eye = p.method_23320();
        // at3 stands 3 blocks from the impact and at6 stands 6.1 blocks away; damage reaches the
        // first and not the second.
        class_1308 at3 = Game.spawn(p, "minecraft:zombie", 20.5, eye, 3.5);
        class_1308 at6 = Game.spawn(p, "minecraft:zombie", 20.5, eye, 6.6);
        class_1308 beside = Game.spawn(p, "minecraft:zombie", 2.5, 64, 0.5);
        game.tick(1);
        game.press(Z, false);
        // 20 - 15 = 5 damage at 3 blocks; beside, next to the caster, is untouched, and the
        // message counts one creature hit.
        assertEquals(15f, at3.method_6032(), 1e-4);
        assertEquals(20f, at6.method_6032());
        assertEquals(20f, beside.method_6032());
        assertEquals(List.of(1), Game.said(p, "sellara.blood.meteor").get(0).args());
    }

    @Test
    void beetleGlidesWithoutElytraThroughTheWovenMixinOnlyWhileWorn() {
        Game game = new Game("Beetle");
        class_3222 p = game.player;
        class_1308 zombie = Game.spawn(p, "minecraft:zombie", 3, 64, 0);
        // The glide check is false for a bare player, true once the ring is worn, and false for a
        // zombie, so it depends on the worn ring and not on the entity type.
        assertFalse(p.method_63628());
        Game.wear(p, "sellara:ring_of_beetle");
        assertTrue(p.method_63628());
        assertFalse(zombie.method_63628());
        // Leaving the ground before method_23668 lets the next tick put the player into gliding
        // without an elytra.
        p.setOnGround(false);
        p.method_23668();
        game.tick(1);
        assertTrue(p.method_6128());
        // Replacing the ring with the empty stack ends the glide on the following tick.
        SellaRa.setEquippedRing(p, net.minecraft.class_1799.field_8037);
        game.tick(1);
        assertFalse(p.method_6128());
    }

    @Test
    void dragonflyFlapsSpendSixChargesAndOneComesBackAfterSixtyTicks() {
        Game game = new Game("Dragonfly");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_beetle");
        game.tick(1);
        // Seven presses are queued for one tick: the first six spend charges down from 5 to 0, and
        // the seventh finds none.
        for (int i = 0; i < 7; i++) game.client.pressKey(C);
        game.tick(1);
        assertEquals(List.of(5, 4, 3, 2, 1, 0), Game.said(p, "sellara.beetle.flap").stream().map(t -> t.args().get(0)).toList());
        assertEquals(1, Game.said(p, "sellara.beetle.nocharge").size());
        assertEquals(0.85, p.method_18798().field_1351, 1e-9);
        // After 58 more ticks a press still finds no charge; the press after it flaps for the
        // seventh time, so one charge has come back on the sixtieth tick.
        game.tick(58);
        game.press(C, false);
        assertEquals(2, Game.said(p, "sellara.beetle.nocharge").size());
        game.press(C, false);
        assertEquals(7, Game.said(p, "sellara.beetle.flap").size());
    }

    @Test
    void hornetDashAndScaleHitAheadAndHarden() {
        Game game = new Game("Hornet");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_beetle");
        p.setRotation(-90, 0);
        class_1308 ahead = Game.spawn(p, "minecraft:zombie", 4.5, 65, 0.5);
        class_1308 behind = Game.spawn(p, "minecraft:zombie", -3.5, 64, 0.5);
        game.tick(1);
        // Z is only queued, so the dash and the X press are handled in the same tick.
        game.client.pressKey(Z);
        game.press(X, false);
        // ahead loses 7 health and gains Poison II; behind keeps its 20.
        assertEquals(13f, ahead.method_6032());
        assertEquals(1, amp(ahead, "poison"));
        assertEquals(20f, behind.method_6032());
        // The x velocity equals 1.9 * cos(atan 0.05), about 1.8976, and dividing that factor out
        // recovers the dash speed of 1.9.
        assertEquals(1.9, p.method_18798().field_1352 / Math.cos(Math.atan(0.05)), 1e-6);
        assertEquals(5, amp(p, "resistance"));
        assertEquals(0, amp(p, "slowness"));
    }

    @Test
    void rulerKillsRiseAsMinionsThatTurnOnItsAttackerUpToTwentyFiveLiving() {
        Game game = new Game("Ruler");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_ruler");
        game.tick(1);
        // Each zombie is at 1 health, dies to one attack and rises as a minion where it fell; 25
        // kills fill the roster.
        for (int i = 0; i < 25; i++) {
            class_1308 zombie = Game.spawn(p, "minecraft:zombie", 2.5, 64, 0.5 + i);
            zombie.method_6033(1);
            p.attack(zombie);
        }
        assertEquals(25, minionsOf(p).size());
        class_1308 first = minionsOf(p).get(0);
        assertEquals(2.5, first.method_23317());
        assertTrue(first.isPersistent());
        assertEquals("sellara.ruler.minion", first.customName().key());
        // The first recruit message carries the minion's shown name, then 1 and 25.
        List<Object> recruited = Game.said(p, "sellara.ruler.recruited").get(0).args();
        assertEquals(first.method_5476().getString(), ((class_2561) recruited.get(0)).getString());
        assertEquals(List.of(1, 25), recruited.subList(1, 3));
        // Slaying one of the player's own minions frees a place, and it rises again: still 25
        // living, and a 26th recruit message.
        first.method_6033(1);
        p.attack(first);
        assertEquals(25, minionsOf(p).size());
        assertEquals(26, Game.said(p, "sellara.ruler.recruited").size());
        class_1308 skeleton = Game.spawn(p, "minecraft:skeleton", 10.5, 64, 0.5);
        // A skeleton hurting the owner turns a minion onto it, while the skeleton itself is left
        // with no target.
        p.method_64397(p.method_51469(), p.method_51469().method_48963().mobAttack(skeleton), 2f);
        assertSame(skeleton, minionsOf(p).get(0).method_5968());
        assertNull(skeleton.method_5968());
    }

    @Test
    void kingRecruitsWithStrengthAlsoFromItsMinionsKills() {
        Game game = new Game("King");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_king");
        game.tick(1);
        class_1308 zombie = Game.spawn(p, "minecraft:zombie", 2.5, 64, 0.5);
        zombie.method_6033(1);
        // The King's minion gets Strength II as it rises.
        p.attack(zombie);
        class_1308 minion = minionsOf(p).get(0);
        assertEquals(1, amp(minion, "strength"));
        class_1308 cow = Game.spawn(p, "minecraft:cow", 4.5, 64, 0.5);
        // A kill made by the minion also recruits: the cow rises as the second minion, with
        // Strength II.
        cow.method_64397(p.method_51469(), p.method_51469().method_48963().mobAttack(minion), 50f);
        assertEquals(2, minionsOf(p).size());
        assertEquals("minecraft:cow", minionsOf(p).get(1).method_5864().toString());
        assertEquals(1, amp(minionsOf(p).get(1), "strength"));
    }

    /**
     * Keeps living mob entities whose MINION_OWNER attachment holds the owner's UUID string, in
     * the world's entity order, so index 0 is the earliest in that list.
     */
    static List<class_1308> minionsOf(class_3222 owner) {
        String id = owner.method_5667().toString();
        return owner.method_51469().entities().stream().filter(e -> e instanceof class_1308 m && m.method_5805()
                && id.equals(m.getAttached(SellaRa.MINION_OWNER))).map(e -> (class_1308) e).toList();
    }
}
