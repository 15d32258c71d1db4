/*
 * Drives a game through the Game helper: rings go on with Game.wear, keys are pressed on the
 * client and ticked through to the server, and results are read from entity state, messages by
 * translation key, and payloads the server sent to each player. The four static helpers read those
 * outputs: amp reads an effect's level, sent reads one payload type in send order, overlayShown
 * reads the client's rendered HUD, and itemsOf counts dropped items. Each test builds its own Game
 * with its own server and player.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.Block;
import net.minecraft.EntityAttribute;
import net.minecraft.class_1293;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;

/** Glitch (with the client's overlay), Plasma, Metal, Vampire, Drill, Jurassic and the drops. */
class ExtraRingsTest {
    /**
     * GLFW key codes of the letter keys, which equal their uppercase ASCII values (Z is 90);
     * Game.press hands them to the client.
     */
    private static final int Z = 90, X = 88, C = 67, V = 86, B = 66;

    /**
     * Returns -1 when the entity has no instance of the effect, so absence is asserted with the
     * same call; otherwise it returns the instance's method_5578 value, e.g. 1 for the poison the
     * pin applies.
     */
    static int amp(class_1309 entity, String effect) {
        class_1293 e = Effects.instance(entity, effect);
        return e == null ? -1 : e.method_5578();
    }

    /**
     * Narrows everything the Fabric networking layer recorded as sent to this player to one
     * payload class, keeping send order, so tests can compare whole sequences or take the last
     * entry.
     */
    static <T extends class_8710> List<T> sent(class_3222 player, Class<T> type) {
        return ServerPlayNetworking.sentTo(player).stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Looks for the translated overlay text among the texts the client rendered, so it only
     * reflects the player the client is connected as at that moment.
     */
    static boolean overlayShown(Game game) {
        String text = class_2561.method_43471("sellara.glitch.screen_overlay").getString();
        return game.client.renderHud().texts().stream().anyMatch(t -> t.text().equals(text));
    }

    /**
     * Counts dropped item entities whose stack holds that item, whatever the stack size.
     */
    static long itemsOf(class_3218 world, class_1792 item) {
        return world.entities().stream().filter(e -> e instanceof class_1542 i && i.stack().method_31574(item)).count();
    }

    @Test
    void screenCurseCorruptsANearbyPlayersOverlayUntilTheServerClearsIt() {
        Game game = new Game("CursedViewer");
        class_3222 victim = game.player;
        class_3222 caster = game.server.connect("Glitcher");
        caster.method_5814(5.5, 64, 0.5);
        Game.wear(caster, "sellara:ring_of_glitch");
        game.tick(1);
        // The client switches to the caster so the Z press is the caster's; the victim is about
        // five blocks away.
        game.client.connect(caster);
        game.press(Z, false);
        // Only the victim gets the 120-tick payload, the caster none, and the caster's chat
        // reports one corrupted screen.
        assertEquals(List.of(new GlitchScreenPayload(120)), sent(victim, GlitchScreenPayload.class));
        assertEquals(List.of(1), Game.said(caster, "sellara.glitch.screens_corrupted").get(0).args());
        assertTrue(sent(caster, GlitchScreenPayload.class).isEmpty());
        // Switching back to the victim makes overlayShown read the victim's HUD.
        game.client.connect(victim);
        game.tick(20);
        assertTrue(overlayShown(game));
        // Counting the press tick, 119 ticks have passed here: the overlay still shows and no
        // clear message was sent.
        game.tick(98);
        assertTrue(overlayShown(game));
        assertTrue(Game.said(victim, "sellara.glitch.screen_clear").isEmpty());
        // The 120th tick sends a payload of 0 as the last glitch payload, with exactly one clear
        // message, and the overlay is gone.
        game.tick(1);
        List<GlitchScreenPayload> got = sent(victim, GlitchScreenPayload.class);
        assertEquals(new GlitchScreenPayload(0), got.get(got.size() - 1));
        assertEquals(1, Game.said(victim, "sellara.glitch.screen_clear").size());
        assertFalse(overlayShown(game));
    }

    @Test
    void pinMissOnAMobRefundsTheCooldownSoTheNextPressPinsAPlayer() {
        Game game = new Game("Pinner");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_glitch");
        // Yaw -90 faces positive x, toward the cow at x 4.5.
        p.setRotation(-90, 0);
        class_1308 cow = Game.spawn(p, "minecraft:cow", 4.5, 65, 0.5);
        game.tick(1);
        game.press(B, false);
        assertEquals(1, Game.said(p, "sellara.glitch.no_target").size());
        // Hitting only a mob sets cooldown 5 to 900 and at once back to 0, which is why the next
        // press below is accepted without waiting.
        assertEquals(List.of(new CooldownPayload((byte) 5, 900), new CooldownPayload((byte) 5, 0)), sent(p, CooldownPayload.class));
        // The cow is removed so the second press finds the player at x 6.5.
        cow.method_31472();
        class_3222 victim = game.server.connect("Pinned");
        victim.method_5814(6.5, 64, 0.5);
        game.press(B, false);
        assertEquals(1, Game.said(victim, "sellara.glitch.pinned").size());
        // Velocity pushed onto the pinned victim is zeroed within one tick.
        victim.method_18800(0.8, 0.4, 0);
        game.tick(1);
        assertEquals(0, victim.method_18798().method_1027());
        assertEquals(1, amp(victim, "poison"));
        // After 60 more ticks the same push survives the tick, so the pin has ended by then.
        game.tick(60);
        victim.method_18800(0.8, 0.4, 0);
        game.tick(1);
        assertEquals(0.8, victim.method_18798().field_1352);
    }

    @Test
    void corruptInventoriesShufflesEveryPlayerWithinTenCasterIncluded() {
        Game game = new Game("Scrambler");
        class_3222 p = game.player;
        class_3222 near = game.server.connect("ScrambledNear"), far = game.server.connect("ScrambledFar");
        near.method_5814(9.5, 64, 0.5);
        far.method_5814(11.5, 64, 0.5);
        List<class_3222> all = List.of(p, near, far);
        // Each player's 36 main slots get sugar counts 1 to 36 in slot order, so an untouched
        // inventory reads sorted and totals 36 * 37 / 2 = 666.
        for (class_3222 each : all) {
            for (int slot = 0; slot < 36; slot++) each.method_31548().method_5447(slot, Game.stack("minecraft:sugar", slot + 1));
        }
        Game.wear(p, "sellara:ring_of_glitch");
        game.tick(1);
        game.press(X, false);
        for (class_3222 each : all) {
            List<Integer> counts = new ArrayList<>();
            for (int slot = 0; slot < 36; slot++) counts.add(each.method_31548().method_5438(slot).method_7947());
            List<Integer> sorted = counts.stream().sorted().toList();
            // Shuffling only moves stacks, so every total stays 666; the order changes for the
            // caster and for near (9 blocks away) but not for far (11 blocks).
            assertEquals(666, counts.stream().mapToInt(Integer::intValue).sum());
            if (each == far) assertEquals(sorted, counts);
            else assertNotEquals(sorted, counts);
        }
        // The corrupted count is 2: the caster and the near player.
        assertEquals(List.of(2), Game.said(p, "sellara.glitch.corrupted").get(0).args());
        assertEquals(1, Game.said(near, "sellara.glitch.scrambled").size());
    }

    @Test
    void glitchReachIsPassiveAndAnArmedPunchNauseatesAndPoisons() {
        Game game = new Game("GlitchPuncher");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_glitch");
        class_1308 before = Game.spawn(p, "minecraft:zombie", 1.5, 64, 0.5);
        class_1308 after = Game.spawn(p, "minecraft:zombie", 1.5, 64, 1.5);
        game.tick(20);
        // The reach values hold after 20 ticks with no key pressed.
        assertEquals(6.0, p.attribute(EntityAttribute.ENTITY_INTERACTION_RANGE).getValue());
        assertEquals(7.5, p.attribute(EntityAttribute.BLOCK_INTERACTION_RANGE).getValue());
        p.attack(before);
        // V arms the punch between the two attacks, so only the second zombie gets the effects.
        game.press(V, false);
        p.attack(after);
        assertEquals(-1, amp(before, "nausea"));
        assertEquals(0, amp(after, "nausea"));
        assertEquals(1, amp(after, "poison"));
        // The armed unarmed hit takes 20 health to 19, one point.
        assertEquals(19f, after.method_6032());
    }

    @Test
    void plasmaSkinBurnsTheAttackerOnceEvenWhenBothWearPlasma() {
        Game game = new Game("PlasmaSkin");
        class_3222 p = game.player;
        class_3222 other = game.server.connect("PlasmaOther");
        Game.wear(p, "sellara:ring_of_plasma");
        Game.wear(other, "sellara:ring_of_plasma");
        class_1308 zombie = Game.spawn(p, "minecraft:zombie", 1.5, 64, 0.5);
        game.tick(1);
        // Wearing plasma alone gives these effects after one tick.
        assertEquals(0, amp(p, "fire_resistance"));
        assertEquals(2, amp(p, "speed"));
        // The player takes 3 from a zombie-attributed hit; the skin answers the zombie with 2
        // damage (20 to 18) and a method_20802 of 100.
        p.method_64397(p.method_51469(), p.method_51469().method_48963().mobAttack(zombie), 3f);
        assertEquals(18f, zombie.method_6032());
        assertEquals(100, zombie.method_20802());
        // The punch takes the player from 17 to 16, and the other player, who also wears plasma,
        // ends at 18: a single 2-point answer and no further exchange.
        other.attack(p);
        assertEquals(16f, p.method_6032());
        assertEquals(18f, other.method_6032());
    }

    @Test
    void plasmaRayLavaFormAndVoltFly() {
        Game game = new Game("PlasmaCaster");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_plasma");
        p.setRotation(-90, 0);
        class_1308 first = Game.spawn(p, "minecraft:zombie", 8.5, 64.5, 0.5);
        class_1308 second = Game.spawn(p, "minecraft:zombie", 11.5, 64.5, 0.5);
        game.tick(1);
        // Z is queued without a tick and handled in the same tick as the X press below.
        game.client.pressKey(Z);
        game.press(X, false);
        // The ray takes the first zombie from 20 to 10 and does not reach the one at x 11.5.
        assertEquals(10f, first.method_6032());
        assertTrue(first.method_20802() > 100);
        assertEquals(20f, second.method_6032());
        assertEquals(1, amp(p, "resistance"));
        // 198 ticks plus the press tick is 199: the lava form is still on, and the next tick ends
        // it.
        game.tick(198);
        assertTrue(Game.said(p, "sellara.plasma.lava_over").isEmpty());
        game.tick(1);
        assertEquals(1, Game.said(p, "sellara.plasma.lava_over").size());
        // C sets the x velocity to 2.6.
        game.press(C, false);
        assertEquals(2.6, p.method_18798().field_1352, 1e-9);
        // Cast from the ground: the launch lifts the player before the first step looks.
        p.setOnGround(false);
        game.tick(2);
        // Each two airborne ticks multiply the x velocity by 1.04 once.
        assertEquals(2.6 * 1.04, p.method_18798().field_1352, 1e-9);
        game.tick(2);
        assertEquals(2.6 * 1.04 * 1.04, p.method_18798().field_1352, 1e-9);
        p.setOnGround(true);
        // Back on the ground, four more ticks leave it at 2.6 * 1.04 * 1.04.
        game.tick(4);
        assertEquals(2.6 * 1.04 * 1.04, p.method_18798().field_1352, 1e-9);
    }

    @Test
    void metalHardensWhileWornAndVampireDrinksAFifthOfWhatItDeals() {
        Game game = new Game("Metalhead");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_metal");
        game.tick(1);
        // Metal's three effects after one tick; max health reads 70 with them.
        assertEquals(List.of(9, 1, 2), List.of(amp(p, "health_boost"), amp(p, "resistance"), amp(p, "slowness")));
        assertEquals(70f, p.method_6063());
        Game.wear(p, "sellara:ring_of_vampire");
        game.tick(1);
        // Changing to vampire drops health boost and slowness by the next tick; resistance is not
        // checked.
        assertEquals(List.of(-1, -1), List.of(amp(p, "health_boost"), amp(p, "slowness")));
        p.method_6033(10);
        p.attribute(EntityAttribute.ATTACK_DAMAGE).setBaseValue(10);
        class_1308 zombie = Game.spawn(p, "minecraft:zombie", 1.5, 64, 0.5);
        // A 10-damage hit takes the zombie from 20 to 10 and heals a fifth of it: 10 + 2 = 12.
        p.attack(zombie);
        assertEquals(10f, zombie.method_6032());
        assertEquals(12f, p.method_6032(), 1e-4);
    }

    @Test
    void thrownDrillCutsAThreeByThreeTunnelWithDropsAndHurtsWhatItPasses() {
        Game game = new Game("Driller");
        class_3222 p = game.player;
        class_3218 world = p.method_51469();
        Game.wear(p, "sellara:ring_of_drill");
        p.setRotation(-90, 0);
        // A 5 by 5 stone wall at x 5 spans y 63 to 67 and z -2 to 2; bedrock then replaces the
        // block at y 66, z 1.
        for (int y = 63; y <= 67; y++) {
            for (int z = -2; z <= 2; z++) world.setBlock(new class_2338(5, y, z), Block.STONE.defaultState());
        }
        world.setBlock(new class_2338(5, 66, 1), Block.BEDROCK.defaultState());
        class_1308 golem = Game.spawn(p, "minecraft:iron_golem", 10.5, 64.5, 0.5);
        game.tick(1);
        assertEquals(1, amp(p, "haste"));
        // Z throws the drill; twelve ticks let it pass the wall.
        game.client.pressKey(Z);
        game.tick(12);
        for (int y = 63; y <= 67; y++) {
            for (int z = -2; z <= 2; z++) {
                // Expected air: the 3 by 3 at y 64 to 66, z -1 to 1, minus the bedrock cell, which
                // stays.
                boolean cut = y >= 64 && y <= 66 && z >= -1 && z <= 1 && !(y == 66 && z == 1);
                assertEquals(cut, world.method_8320(new class_2338(5, y, z)).method_26215(), y + "," + z);
            }
        }
        // Eight stone blocks are cut, so eight stone item entities are dropped.
        assertEquals(8, itemsOf(world, Game.stack("minecraft:stone", 1).method_7909()));
        // The iron golem in the path loses 30 of its 100.
        assertEquals(70f, golem.method_6032());
        // The throw put cooldown 1 at 600.
        assertTrue(sent(p, CooldownPayload.class).contains(new CooldownPayload((byte) 1, 600)));
        game.server.stop();
    }

    @Test
    void jurassicRunChargeHardensThePunchAndFeedsTheStompWhichRefusesWhenTooSlow() {
        Game game = new Game("Rex");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_jurassic");
        p.setRotation(-90, 0);
        game.tick(1);
        // X before any running is refused with too_slow and sends no cooldown.
        game.press(X, false);
        assertEquals(1, Game.said(p, "sellara.jurassic.too_slow").size());
        assertTrue(sent(p, CooldownPayload.class).isEmpty());
        // Sixty ticks of 0.3-block x steps build the charge that runSpeed reads as 3.0.
        for (int i = 0; i < 60; i++) {
            p.method_5814(p.method_23317() + 0.3, 64, 0.5);
            game.tick(1);
        }
        assertEquals(3.0, ExtraRings.runSpeed(p));
        // Movement speed becomes 0.1 + 3.0 * 0.035 = 0.205, and scale doubles.
        assertEquals(0.1 + 3.0 * 0.035, p.attribute(EntityAttribute.MOVEMENT_SPEED).getValue(), 1e-9);
        assertEquals(2.0, p.attribute(EntityAttribute.SCALE).getValue());
        class_1308 zombie = Game.spawn(p, "minecraft:zombie", p.method_23317() + 1, 64, 0.5);
        class_1308 far = Game.spawn(p, "minecraft:iron_golem", p.method_23317() + 4, 64, 0.5);
        // The charged punch takes the zombie from 20 to 4, 16 damage.
        p.attack(zombie);
        assertEquals(4f, zombie.method_6032());
        // The stomp hits the golem 4 blocks ahead for 8.5 (100 to 91.5) and sends cooldown 2 at
        // 500.
        game.press(X, false);
        assertEquals(91.5f, far.method_6032(), 1e-4);
        assertEquals(List.of(new CooldownPayload((byte) 2, 500)), sent(p, CooldownPayload.class));
        // A second stomp right after is refused with too_slow again.
        game.press(X, false);
        assertEquals(2, Game.said(p, "sellara.jurassic.too_slow").size());
        // Taking the ring off puts scale and movement speed back to 1.0 and 0.1 by the next tick.
        SellaRa.setEquippedRing(p, class_1799.field_8037);
        game.tick(1);
        assertEquals(1.0, p.attribute(EntityAttribute.SCALE).getValue());
        assertEquals(0.1, p.attribute(EntityAttribute.MOVEMENT_SPEED).getValue());
    }

    @Test
    void hornChargeLeapsThenStrikesWhatIsNearAfterSixTicks() {
        Game game = new Game("Triceratops");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_jurassic");
        p.setRotation(-90, 0);
        class_1308 near = Game.spawn(p, "minecraft:iron_golem", 3.5, 64, 0.5);
        game.tick(1);
        // Z starts the horn charge; after five ticks the x velocity is 2.2 and the golem 3 blocks
        // ahead is untouched.
        game.client.pressKey(Z);
        game.tick(5);
        assertEquals(2.2, p.method_18798().field_1352, 1e-9);
        assertEquals(100f, near.method_6032());
        // The sixth tick lands the strike for 11 damage, and the horn message's argument counts
        // one target.
        game.tick(1);
        assertEquals(89f, near.method_6032());
        assertEquals(List.of(1), Game.said(p, "sellara.jurassic.horn").get(0).args());
    }

    @Test
    void anyPlayersKillsAndOreBreaksRollForSteelToothAndDna() {
        Game game = new Game("Digger");
        class_3222 p = game.player;
        class_3218 world = p.method_51469();
        int[] roll = {4};
        // Replaces the world's random source so every bounded roll returns roll[0]; changing that
        // element steers each later drop.
        world.field_9229 = new class_5819(0) {
            @Override
            public int method_43048(int bound) { return roll[0]; }
        };
        class_1308 blaze = Game.spawn(p, "minecraft:blaze", 1.5, 64, 0.5);
        blaze.method_6033(1);
        // Each mob is left at 1 health so one punch kills it.
        p.attack(blaze);
        // At roll 4 the blaze kill drops one red-hot steel.
        assertEquals(1, itemsOf(world, RingItems.RED_HOT_STEEL));
        // At roll 14 the cod kill yields a tooth and the second blaze adds no steel.
        roll[0] = 14;
        for (String id : new String[] {"minecraft:cod", "minecraft:blaze"}) {
            class_1308 mob = Game.spawn(p, id, 1.5, 64, 0.5);
            mob.method_6033(1);
            p.attack(mob);
        }
        assertEquals(1, itemsOf(world, RingItems.DINOSAUR_TOOTH));
        assertEquals(1, itemsOf(world, RingItems.RED_HOT_STEEL));
        // At roll 299, breaking diamond ore, iron ore and stone in turn yields one DNA and one
        // dna_found message, with no ring worn.
        roll[0] = 299;
        Block[] ores = {Block.DIAMOND_ORE, Block.IRON_ORE, Block.STONE};
        for (int i = 0; i < ores.length; i++) {
            world.setBlock(new class_2338(3, 64, i), ores[i].defaultState());
            p.breakBlock(new class_2338(3, 64, i));
        }
        assertEquals(1, itemsOf(world, RingItems.DINOSAUR_DNA));
        assertEquals(1, Game.said(p, "sellara.jurassic.dna_found").size());
    }
}
