/*
 * Exercises the Ring of Sound through the Game harness. The tests cover the worn ring's passives
 * on the world and scoreboard, the guitar's charged bolt, the key-bound abilities at tiers 1, 2
 * and 3, the awakenings that raise the tier, and the Acoustic Glide wings. Tests set the tier
 * directly through the SOUND_TIER attachment, press keys with game.press and advance time with
 * game.tick. They read results from effects, entity state, chat keys via Game.told and Game.keys,
 * and payloads recorded by ServerPlayNetworking.sentTo.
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
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

/** The Ring of Sound: passives, the guitar's bolt, abilities at tiers 1–3 and the awakenings. */
class SoundRingTest {
    /**
     * Key codes for game.press, named after their keys. At tier 1, Z starts cooldown slot 1, G
     * works the glide and J tries an awakening.
     */
    private static final int Z = 90, X = 88, C = 67, V = 86, B = 66, G = 71, J = 74;

    @Test
    void wearerIsBlindSeesEchoesAndLightsPlayersAndOnlyMobsThatMoved() {
        Game game = new Game("Listener");
        class_3222 p = game.player;
        class_3218 w = p.method_51469();
        class_2995 board = game.server.method_3845();
        class_3222 bob = game.server.connect("StillBob");
        bob.method_5814(20.5, 64, 0.5);
        class_1309 zombie = Game.spawn(w, "minecraft:zombie", 10.5, 64, 0.5);
        // The zombie starts on team greens so the test can show the ring moving it to rop_seen_mob
        // and later handing it back.
        board.method_1172(zombie.method_5667().toString(), board.method_1171("greens"));
        // Only the zombie is given a velocity. StillBob never moves, yet he is lit too, because
        // players are lit whether or not they moved.
        zombie.method_18800(0.1, 0, 0);
        w.setBlock(class_2338.method_49637(0.5, 65, 3.5), Block.STONE.defaultState());
        // Darkness given before the ring is worn is removed, and the ring applies blindness whose
        // method_48559 flag is true.
        Effects.give(p, "darkness", 30, 0);
        Game.wear(p, "sellara:ring_of_sound");
        game.tick(20);
        assertFalse(Effects.has(p, "darkness"));
        assertTrue(Effects.instance(p, "blindness").method_48559());
        assertTrue(p.method_31548().method_7379(Game.stack("sellara:guitar", 1)));
        // At least one dust particle of colour 0x9BD8FF is addressed to the wearer as viewer.
        assertTrue(w.particles().stream().anyMatch(d -> d.viewer() == p
                && d.effect() instanceof class_2390 dust && dust.color() == 0x9BD8FF));
        assertEquals("rop_seen_mob", board.method_1164(zombie.method_5667().toString()).method_1197());
        assertEquals("rop_seen_player", board.method_1164("StillBob").method_1197());
        assertTrue(Effects.has(zombie, "glowing") && Effects.has(bob, "glowing"));

        // Once the zombie is stopped, 70 ticks return it to greens, while StillBob stays on
        // rop_seen_player. Mobs are lit by motion, players regardless.
        zombie.method_18800(0, 0, 0);
        game.tick(70);
        assertEquals("greens", board.method_1164(zombie.method_5667().toString()).method_1197());
        assertEquals("rop_seen_player", board.method_1164("StillBob").method_1197());

        // Setting the ring slot to the empty stack undoes the passives within 6 ticks: blindness
        // goes, and StillBob, who had no team before, is left with none.
        SellaRa.setEquippedRing(p, class_1799.field_8037);
        game.tick(6);
        assertFalse(Effects.has(p, "blindness"));
        assertNull(board.method_1164("StillBob"));

        // StillBob is put on blues before the ring returns. The ring takes him again, and stopping
        // the server puts him back on blues, so his prior team is kept and restored on shutdown.
        board.method_1172("StillBob", board.method_1171("blues"));
        Game.wear(p, "sellara:ring_of_sound");
        game.tick(6);
        assertEquals("rop_seen_player", board.method_1164("StillBob").method_1197());
        game.server.stop();
        assertEquals("blues", board.method_1164("StillBob").method_1197());
    }

    @Test
    void guitarChargeFillsTheBarAndItsBoltHitsByChargeOrFizzles() {
        Game game = new Game("Bard");
        class_3222 p = game.player;
        class_1309 zombie = Game.spawn(p.method_51469(), "minecraft:zombie", 0.5, 64, 5.5);
        Game.wear(p, "sellara:ring_of_sound");
        p.method_6122(class_1268.field_5808, Game.stack("sellara:guitar", 1));
        game.tick(1);
        // Later payloads land in this same list, as the reads below rely on. Clearing it first
        // means indexes count from this use of the guitar.
        List<class_8710> sent = ServerPlayNetworking.sentTo(p);
        sent.clear();
        p.useItem(class_1268.field_5808);
        // The ChargePayload goes from 0 at the start to 50 after 20 ticks. The 50-tick hold
        // further down reads 100.
        game.tick(20);
        assertEquals(new ChargePayload(0), sent.get(0));
        assertEquals(new ChargePayload(50), sent.get(sent.size() - 1));
        // While charging, the HUD draws a fill 91 wide and 5 high. One tick after release no
        // 5-high fill remains.
        assertTrue(game.client.renderHud().fills().stream().anyMatch(f -> f.x2() - f.x1() == 91 && f.y2() - f.y1() == 5));
        p.stopUsing();
        // Release sends -1, the value that ends the bar.
        assertEquals(new ChargePayload(-1), sent.get(sent.size() - 1));
        // At charge 50 the bolt takes 9 × 0.625 = 5.625 off 20, leaving 14.375. The hit message's
        // second argument reads 3.
        assertEquals(20f - 9f * 0.625f, zombie.method_6032(), 1e-4);
        assertEquals(200, Effects.instance(zombie, "glowing").method_5584());
        assertEquals("3", Game.told(p, "sellara.sound.bolt_hit").args().get(1));
        game.tick(1);
        assertTrue(game.client.renderHud().fills().stream().noneMatch(f -> f.y2() - f.y1() == 5));

        // A 3-tick charge is too short: the fizzle key is sent and the zombie stays at 14.375.
        p.useItem(class_1268.field_5808);
        game.tick(3);
        p.stopUsing();
        Game.told(p, "sellara.sound.fizzle");
        assertEquals(20f - 9f * 0.625f, zombie.method_6032(), 1e-4);

        // Turned to yaw 180, a bolt at full charge 100 reports a miss instead of a hit.
        p.setRotation(180f, 0f);
        p.useItem(class_1268.field_5808);
        game.tick(50);
        assertEquals(new ChargePayload(100), sent.get(sent.size() - 1));
        p.stopUsing();
        Game.told(p, "sellara.sound.bolt_miss");

        // A player without the ring gets exactly one ChargePayload, the -1 on release, and none
        // while charging.
        class_3222 plain = game.server.connect("NoRingBard");
        plain.method_6122(class_1268.field_5808, Game.stack("sellara:guitar", 1));
        plain.useItem(class_1268.field_5808);
        game.tick(10);
        plain.stopUsing();
        assertEquals(List.of(new ChargePayload(-1)), ServerPlayNetworking.sentTo(plain));
    }

    @Test
    void tierOneRhythmsHitStunAndHealOnTheirCooldowns() {
        Game game = new Game("Drummer");
        class_3222 p = game.player;
        // The damage window below reads as the warden's 500 minus 9 to 15, giving the bounds 491
        // and 485.
        class_1309 warden = Game.spawn(p.method_51469(), "minecraft:warden", 0.5, 64, 4.5);
        Game.wear(p, "sellara:ring_of_sound");
        game.tick(1);
        game.press(Z, false);
        assertTrue(warden.method_6032() <= 491f && warden.method_6032() > 485f, "9 to 15 damage");
        // The Z hit also throws the warden, with velocity y exactly 1.1 and z exactly 3.2.
        class_243 v = warden.method_18798();
        assertEquals(1.1, v.field_1351, 1e-9);
        assertEquals(3.2, v.field_1350, 1e-9);
        assertTrue(ServerPlayNetworking.sentTo(p).contains(new CooldownPayload((byte) 1, 300)));
        // At tier 1, X gives regeneration and resistance at amplifier 1, and C stuns with slowness
        // at amplifier 9 plus blindness.
        game.press(X, false);
        assertEquals(1, Effects.instance(p, "regeneration").method_5578());
        assertEquals(1, Effects.instance(p, "resistance").method_5578());
        game.press(C, false);
        assertEquals(9, Effects.instance(warden, "slowness").method_5578());
        assertTrue(Effects.has(warden, "blindness"));
        Game.told(p, "sellara.sound.stun");
        // A second Z right away is refused with the cooldown time key, since slot 1's 300 ticks
        // have not passed.
        game.press(Z, false);
        Game.told(p, "sellara.ability.cooldown.time");
    }

    @Test
    void tierTwoMelodyBursterDecoyAndShift() {
        Game game = new Game("Wardensong");
        class_3222 p = game.player;
        class_3218 w = p.method_51469();
        class_3222 far = game.server.connect("PulledBob");
        far.method_5814(40.5, 64, 0.5);
        class_1309 warden = Game.spawn(w, "minecraft:warden", 0.5, 64, 8.5);
        Game.wear(p, "sellara:ring_of_sound");
        // Setting SOUND_TIER to 2 directly skips the awakening.
        p.setAttached(SellaRa.SOUND_TIER, 2);
        game.tick(1);
        // At tier 2, Z deals 16 to 22 and throws the warden to z 6.5. It also blinds the warden
        // for 15 s, read one tick short at 299.
        game.press(Z, false);
        assertTrue(warden.method_6032() <= 484f && warden.method_6032() > 478f, "16 to 22 damage");
        assertEquals(6.5, warden.method_18798().field_1350, 1e-9);
        assertEquals(15 * 20 - 1, Effects.instance(warden, "blindness").method_5584(), "15 s, one tick run");
        game.press(X, false);
        assertEquals(2, Effects.instance(p, "regeneration").method_5578());
        // C still slows the warden at amplifier 9 but leaves PulledBob, 40 blocks off, untouched.
        game.press(C, false);
        assertEquals(9, Effects.instance(warden, "slowness").method_5578());
        assertFalse(Effects.has(far, "slowness"), "beyond 12 blocks");
        // V spawns an armor stand named after the wearer, glowing and invulnerable, which is
        // removed within 160 ticks.
        game.press(V, false);
        class_1297 decoy = w.entities().stream()
                .filter(e -> e.method_5864().id().toString().equals("minecraft:armor_stand")).findFirst().orElseThrow();
        assertEquals("Wardensong", decoy.method_5477().getString());
        assertTrue(decoy.isGlowing() && decoy.isInvulnerable());
        // B moves PulledBob to the wearer's x and sends him the shifted_victim key.
        game.press(B, false);
        assertEquals(p.method_23317(), far.method_23317());
        Game.told(far, "sellara.sound.shifted_victim");
        game.tick(160);
        assertTrue(decoy.method_31481());
    }

    @Test
    void wardenKillAndMaterialsAwakenTheRingTwice() {
        Game game = new Game("Awakener");
        class_3222 p = game.player;
        class_3218 w = p.method_51469();
        Game.wear(p, "sellara:ring_of_sound");
        // Holding every V2 material is not enough: J leaves tier 1 until a warden has been slain
        // by the wearer.
        for (String id : SoundRing.V2_MATERIALS) p.method_31548().method_7398(Game.stack(id, 1));
        game.tick(1);
        game.press(J, false);
        assertEquals(1, SoundRing.tierOf(p), "no warden slain yet");
        // 1000 damage from a source made by method_48802(p) kills the warden with p credited,
        // which sends warden_slain.
        Game.<class_1309>spawn(w, "minecraft:warden", 3.5, 64, 0.5).method_64397(w, w.method_48963().method_48802(p), 1000f);
        Game.told(p, "sellara.sound.warden_slain");
        // The second J raises the tier to 2 and consumes the materials, shown by no sculk sensor
        // being left.
        game.press(J, false);
        assertEquals(2, SoundRing.tierOf(p));
        Game.told(p, "sellara.sound.awakened_v2");
        assertEquals(0, Awakening.count(p, "minecraft:sculk_sensor"));

        // The V3 materials alone are enough for the next step; no further kill is needed.
        for (String id : SoundRing.V3_MATERIALS) p.method_31548().method_7398(Game.stack(id, 1));
        game.press(J, false);
        assertEquals(3, SoundRing.tierOf(p));
        Game.told(p, "sellara.sound.awakened_v3");
        assertEquals(0, Awakening.count(p, "minecraft:echo_shard"));
    }

    @Test
    void encoreEndsTheOtherCooldownsBuffsAndPlaysTheSong() {
        Game game = new Game("Encorist");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_sound");
        p.setAttached(SellaRa.SOUND_TIER, 3);
        game.tick(1);
        // C is used first so that a cooldown is running when X, the encore at tier 3, fires.
        game.press(C, false);
        game.press(X, false);
        List<class_8710> sent = ServerPlayNetworking.sentTo(p);
        // The encore sends 0 for every other slot, 1, 3, 4 and 5, and grants speed, strength,
        // resistance and regeneration at amplifier 1.
        for (int slot : new int[] {1, 3, 4, 5}) assertTrue(sent.contains(new CooldownPayload((byte) slot, 0)));
        for (String buff : new String[] {"speed", "strength", "resistance", "regeneration"}) {
            assertEquals(1, Effects.instance(p, buff).method_5578(), buff);
        }
        Game.told(p, "sellara.sound.encore_song");
        // Clearing messages lets the following Game.told checks see only new keys: C stuns again
        // after the reset, while X is on its own cooldown.
        p.messages().clear();
        game.press(C, false);
        Game.told(p, "sellara.sound.stun");
        game.press(X, false);
        Game.told(p, "sellara.ability.cooldown.time");
    }

    @Test
    void acousticGlideWearsBoundWingsBoostsThriceThenStrips() {
        Game game = new Game("Glider");
        class_3222 p = game.player;
        class_1304 chest = class_1304.CHEST;
        Game.wear(p, "sellara:ring_of_sound");
        p.setAttached(SellaRa.SOUND_TIER, 3);
        // A chestplate is worn first to show the wings take its place and it moves into the
        // inventory.
        p.method_5673(chest, Game.stack("minecraft:netherite_chestplate", 1));
        game.tick(1);
        // G swaps in an elytra named Echo Wings, with one entry in its field_49633 component, and
        // launches the wearer up at 0.9.
        game.press(G, false);
        class_1799 wings = p.method_6118(chest);
        assertEquals("minecraft:elytra", class_7923.field_41178.method_10221(wings.method_7909()).toString());
        assertEquals("Echo Wings", wings.method_7964().getString());
        assertEquals(1, wings.method_58694(class_9334.field_49633).levels().size());
        assertTrue(p.method_31548().method_7379(Game.stack("minecraft:netherite_chestplate", 1)));
        assertEquals(0.9, p.method_18798().field_1351, 1e-9);
        // After one tick off the ground method_6128 is true. Then each of three presses spawns one
        // class_1671 entity.
        p.setOnGround(false);
        game.tick(1);
        assertTrue(p.method_6128());
        for (int i = 0; i < 3; i++) game.press(G, false);
        assertEquals(3, p.method_51469().entities().stream().filter(e -> e instanceof class_1671).count());
        // A fourth press, after the three boosts, strips the wings and sends glide_off.
        game.press(G, false);
        assertTrue(p.method_6118(chest).method_7960());
        Game.told(p, "sellara.sound.glide_off");
    }

    @Test
    void glideEndsOnLandingOrRingChangeAndIsRefusedWithAFullInventory() {
        Game game = new Game("Lander");
        class_3222 p = game.player;
        class_1304 chest = class_1304.CHEST;
        Game.wear(p, "sellara:ring_of_sound");
        p.setAttached(SellaRa.SOUND_TIER, 3);
        game.tick(1);
        game.press(G, false);
        p.setOnGround(false);
        // 25 airborne ticks keep the wings on, while 2 grounded ticks strip them.
        game.tick(25);
        assertFalse(p.method_6118(chest).method_7960(), "airborne wings stay");
        p.setOnGround(true);
        game.tick(2);
        assertTrue(p.method_6118(chest).method_7960(), "landing strips them");
        game.press(G, false);
        assertFalse(p.method_6118(chest).method_7960());
        // Switching to ring_of_swiftness strips the wings after one tick.
        Game.wear(p, "sellara:ring_of_swiftness");
        game.tick(1);
        assertTrue(p.method_6118(chest).method_7960(), "a ring change strips them");

        Game.wear(p, "sellara:ring_of_sound");
        p.method_5673(chest, Game.stack("minecraft:netherite_chestplate", 1));
        // All 36 slots filled with full stacks leave no room for the chestplate, so G is refused
        // with glide_full and the chestplate stays worn.
        for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, Game.stack("minecraft:echo_shard", 64));
        game.tick(1);
        game.press(G, false);
        Game.told(p, "sellara.sound.glide_full");
        assertSame(class_7923.field_41178.method_63535(class_2960.method_60654("minecraft:netherite_chestplate")),
                p.method_6118(chest).method_7909());
    }
}
