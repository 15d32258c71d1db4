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
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2703;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

/** The base rings, part 2: Energy, Poison, Thunder, Frost, the passive rings, Recall, Gravity, Phoenix, Shadow. */
class BaseRingsTwoTest {
    private static final int Z = 90, X = 88;

    // ---- J16 Energy

    @Test
    void energyGivesSightAndBreathAndItsBurstThenCoolsDown() {
        Game game = new Game("EnergyUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_energy");
        game.tick(1);
        assertNotNull(p.method_6112(class_1294.field_5925));
        assertNotNull(p.method_6112(class_1294.field_5923));
        press(game, p, Z);
        assertEffect(p, class_1294.field_5907, 3, 599);
        assertEffect(p, class_1294.field_5912, 0, 599);
        assertTrue(ServerPlayNetworking.sentTo(p).contains(new CooldownPayload((byte) 1, 2400)));
        game.tick(99);
        assertEquals(3, p.method_6112(class_1294.field_5907).method_5578(), "the base Resistance I does not replace it");
        assertSaid(press(game, p, Z), "sellara.ability.cooldown.time", "1:55");
    }

    // ---- J17 Poison

    @Test
    void poisonWeakensWhoeverHitsTheWearerAndArmsOneDosedStrike() {
        Game game = new Game("PoisonUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_poison");
        game.tick(1);
        class_1309 zombie = Game.spawn(p, "minecraft:zombie", 2, 0);
        class_1309 cow = Game.spawn(p, "minecraft:cow", -2, 0);
        p.method_64397(p.method_51469(), p.method_51469().method_48963().mobAttack(zombie), 3);
        assertEffect(zombie, class_1294.field_5911, 0, 200);
        p.attack(cow);
        assertNull(cow.method_6112(class_1294.field_5899), "an unarmed strike carries no dose");
        assertSaid(press(game, p, Z), "sellara.poison.armed");
        p.attack(zombie);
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
        class_1309 a = Game.spawn(p, "minecraft:zombie", 6, 5);
        class_1309 b = Game.spawn(p, "minecraft:zombie", 8, 8); // 11.3 blocks off: inside the box, outside the burst
        assertSaid(press(game, p, X), "sellara.plague.used", 1);
        assertEquals(2, a.method_6112(class_1294.field_5899).method_5578());
        assertNull(b.method_6112(class_1294.field_5899), "B stands beyond the burst");
        p.method_5808(a.method_23317(), 64, a.method_23321() - 3, 0f, 0f); // the wearer walks up to 3 blocks from A
        for (int t = 0; t < 20 && b.method_6112(class_1294.field_5899) == null; t++) game.tick(1);
        assertEffect(b, class_1294.field_5899, 2, 160);
        assertEffect(b, class_1294.field_5909, 0, 160);
        game.tick(40);
        assertNull(p.method_6112(class_1294.field_5899), "the owner is never caught by the chain");
    }

    // ---- J18 Thunder and Frost

    @Test
    void thunderCallsADelayedBoltOnTheNearestThatSparesItsWearer() {
        Game game = new Game("ThunderUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_thunder");
        game.tick(1);
        class_1309 cow = Game.spawn(p, "minecraft:cow", 2, 0);
        Game.spawn(p, "minecraft:cow", 10, 0);
        float health = p.method_6032();
        assertSaid(press(game, p, Z), "sellara.thunder.strike");
        game.tick(4);
        assertTrue(bolts(p).isEmpty(), "the bolt waits six ticks");
        game.tick(1);
        class_1538 bolt = bolts(p).get(0);
        assertEquals(cow.method_23317(), bolt.method_23317());
        assertSame(p, bolt.channeler());
        game.tick(1);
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
        class_1309 far = Game.spawn(p, "minecraft:zombie", -5, -5); // inside the box, outside the sphere
        p.attack(near);
        assertEffect(near, class_1294.field_5909, 1, 100);
        assertSaid(press(game, p, Z), "sellara.frost.nova", 1);
        assertEquals(2, near.method_6112(class_1294.field_5909).method_5578());
        assertEquals(1, near.method_6112(class_1294.field_5901).method_5578());
        assertNull(far.method_6112(class_1294.field_5909));
        Game.wear(p, "sellara:ring_of_thunder");
        game.tick(199);
        assertSaid(press(game, p, Z), "sellara.ability.cooldown.time", "0:05");
        game.tick(10);
        assertTrue(bolts(p).isEmpty());
    }

    // ---- J19 Glutton, Deep, Magnet, Hunter

    @Test
    void gluttonHealsOnEveryHitAndDeepGivesTheSeaEffects() {
        Game game = new Game("GluttonUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_glutton");
        game.tick(1);
        assertNotNull(p.method_6112(class_1294.field_5922));
        p.method_6033(20);
        p.attack(Game.spawn(p, "minecraft:cow", 2, 0));
        assertEquals(22f, p.method_6032());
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
        double dist = Math.sqrt(25 + 0.25);
        assertEquals(-5 / dist * 0.35, near.method_18798().field_1352, 1e-9);
        assertEquals(0.5 / dist * 0.35 + 0.05, near.method_18798().field_1351, 1e-9);
        assertEquals(0, near.method_18798().field_1350, 1e-9);
        assertEquals(0, far.method_18798().method_1027(), 1e-9);

        Game.wear(p, "sellara:ring_of_hunter");
        class_1309 zombie = Game.spawn(p, "minecraft:zombie", 20, 0);
        class_1309 cow = Game.spawn(p, "minecraft:cow", 10, 0);
        game.tick(20);
        assertNotNull(zombie.method_6112(class_1294.field_5912));
        assertNull(cow.method_6112(class_1294.field_5912));
    }

    // ---- J20 Recall and Gravity

    @Test
    void recallBindsThenReturnsAcrossWorldsAfterDeathAndCoolsDown() {
        Game game = new Game("RecallUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_recall");
        game.tick(1);
        assertSaid(press(game, p, X), "sellara.recall.unbound");
        p.method_5808(0, 64, 0, 0f, 0f);
        assertSaid(press(game, p, Z), "sellara.recall.bound");
        p = game.server.respawn(p); // the anchor is kept through death
        class_3218 nether = game.server.method_3847(
                class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("minecraft:the_nether")));
        p.method_48105(nether, 10, 70, 10, Set.of(), 0f, 0f, true);
        game.tick(1);
        assertSaid(press(game, p, X), "sellara.recall.used");
        assertSame(game.server.method_30002(), p.method_51469());
        assertEquals(List.of(0.0, 64.0, 0.0), List.of(p.method_23317(), p.method_23318(), p.method_23321()));
        assertSaid(press(game, p, X), "sellara.ability.cooldown.time", "3:00");
    }

    @Test
    void gravityPullsAndPushesAndThePushHoldsRecallBack() {
        Game game = new Game("GravityUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_recall");
        game.tick(1);
        press(game, p, Z);
        Game.wear(p, "sellara:ring_of_gravity");
        game.tick(1);
        class_1309 zombie = Game.spawn(p, "minecraft:zombie", 5, 0);
        assertSaid(press(game, p, Z), "sellara.gravity.pull", 1);
        assertEquals(List.of(-0.9, 0.15, 0.0), velocity(zombie));
        assertSaid(press(game, p, X), "sellara.gravity.push", 1);
        assertEquals(List.of(1.6, 0.8, 0.0), velocity(zombie));
        Game.wear(p, "sellara:ring_of_recall");
        p.method_5808(30, 64, 30, 0f, 0f);
        game.tick(1);
        assertSaid(press(game, p, X), "sellara.ability.cooldown.time", "3:00"); // Recall reads the push stamp with its own 3600
        assertEquals(30.0, p.method_23317());
    }

    // ---- J21 Phoenix

    @Test
    void phoenixCheatsALethalHitOncePerCooldown() {
        Game game = new Game("PhoenixUser");
        class_3222 p = game.player;
        Game.wear(p, "sellara:ring_of_phoenix");
        game.tick(1);
        p.method_6033(30);
        assertFalse(hurt(p, 35), "the lethal hit is cancelled");
        assertEquals(30f, p.method_6032());
        assertEquals(8f, p.method_6067());
        assertEffect(p, class_1294.field_5918, 0, 600);
        assertEffect(p, class_1294.field_5924, 1, 200);
        assertEquals("sellara.phoenix.rebirth", Game.last(p).key());
        hurt(p, 50);
        assertTrue(p.isDead(), "within the cooldown a lethal hit kills");
        p = game.server.respawn(p);
        game.tick(12000);
        p.method_6033(30);
        assertFalse(hurt(p, 35));
        assertEquals(30f, p.method_6032());
    }

    // ---- J22 Shadow

    @Test
    void shadowHidesTheWearerFromEveryTabListAndLaterJoinersUntilTheRingComesOff() {
        Game game = new Game("ShadowUser");
        class_3222 p = game.player;
        class_3222 onlooker = game.server.connect("ShadowOnlooker");
        Game.wear(p, "sellara:ring_of_shadow");
        game.tick(1);
        assertNotNull(p.method_6112(class_1294.field_5905));
        assertTrue(p.method_5996(class_5134.field_59672).method_6196(class_2960.method_60655("sellara", "shadow_hidden")));
        assertEquals(List.of(false), listedFlags(onlooker, p));
        assertEquals(List.of(false), listedFlags(p, p));
        class_3222 joiner = game.server.connect("ShadowLatecomer");
        assertEquals(List.of(false), listedFlags(joiner, p));
        SellaRa.setEquippedRing(p, class_1799.field_8037);
        game.tick(1);
        for (class_3222 seer : List.of(p, onlooker, joiner)) {
            List<Boolean> flags = listedFlags(seer, p);
            assertEquals(true, flags.get(flags.size() - 1));
        }
        assertNull(p.method_6112(class_1294.field_5905));
        assertFalse(p.method_5996(class_5134.field_59672).method_6196(class_2960.method_60655("sellara", "shadow_hidden")));
    }

    // ---- the game's part

    /** Presses the key on the client and runs a tick; gives the texts the player was sent meanwhile. */
    private static List<class_2561> press(Game game, class_3222 p, int key) {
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
        return seer.field_13987.sent().stream().filter(pk -> pk instanceof class_2703).map(pk -> (class_2703) pk)
                .filter(pk -> pk.actions().contains(class_2703.class_5893.field_40701))
                .flatMap(pk -> pk.entries().stream()).filter(e -> e.comp_1106().equals(about.method_5667()))
                .map(class_2703.class_2705::listed).toList();
    }

    private static void assertSaid(List<class_2561> texts, String key, Object... args) {
        assertTrue(texts.stream().anyMatch(t -> key.equals(t.key()) && List.of(args).equals(t.args())),
                key + " " + List.of(args) + " not in " + texts.stream().map(t -> t.key() + t.args()).toList());
    }

    private static void assertEffect(class_1309 e, class_6880<class_1291> type, int amp, int ticks) {
        class_1293 effect = e.method_6112(type);
        assertNotNull(effect, type.value() + " missing");
        assertEquals(amp, effect.method_5578());
        assertEquals(ticks, effect.method_5584());
    }
}
