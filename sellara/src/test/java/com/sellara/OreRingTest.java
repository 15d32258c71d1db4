/*
 * Checks the Ring of Ore's three powers in a fake game: mining with the held tool raised to
 * Fortune IV, copying the held stack with Z, and awakening with N and J. Mining is seen through a
 * block-break listener registered after the ring's own, which reads the tool's Fortune at break
 * time. Copies show up through Awakening.count over the inventory, the action-bar message and any
 * cooldown payload. Awakening shows up through the AwakenInfoPayload and the tier read back from
 * RingPowers.oreTierOf.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.Block;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9276;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;

/** The Ring of Ore — Fortune IV while mining, Duplicate with its bans, the Deep Vein awakening. */
class OreRingTest {
    static final int Z = 90, N = 78, J = 74;

    @Test
    void theHeldToolMinesWithFortuneFourAndGetsItsOwnEnchantmentsBack() {
        Game game = new Game("Miner");
        class_3222 player = game.player;
        class_3218 world = player.method_51469();
        Game.wear(player, "sellara:ring_of_ore");
        game.tick(1);
        // Fortune is resolved to a registry entry so that its level can be added to a stack and
        // read back from it.
        class_6880<class_1887> fortune = world.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9130);
        class_1799 pick = new class_1799(class_1802.field_22024);
        // The pick carries its own Fortune I, which must be back after every break.
        pick.method_7978(fortune, 1);
        player.method_6122(class_1268.field_5808, pick);
        class_2338 mined = new class_2338(1, 63, 0), guarded = new class_2338(2, 63, 0);
        world.setBlock(mined, Block.STONE.defaultState());
        world.setBlock(guarded, Block.STONE.defaultState());
        // A one-cell array lets the listener lambda record the level it saw.
        int[] seen = {0};
        // The game reads the tool for the drops after the mod's listener; a protected block refuses the break.
        PlayerBlockBreakEvents.BEFORE.register((w, p, pos, state, entity) -> {
            if (p != player) return true;
            seen[0] = class_1890.method_8225(fortune, p.method_6047());
            return !pos.equals(guarded);
        });

        assertTrue(player.breakBlock(mined));
        // During the break the tool reads Fortune 4; afterwards pick is back to its own level of
        // 1.
        assertEquals(4, seen[0]);
        assertEquals(1, class_1890.method_8225(fortune, pick));
        // Reset so that the next check proves the listener ran again for the refused break, which
        // also sees 4 and also restores 1.
        seen[0] = 0;
        assertFalse(player.breakBlock(guarded));
        assertEquals(4, seen[0]);
        assertEquals(1, class_1890.method_8225(fortune, pick));
    }

    @Test
    void duplicateCopiesUpToThirtyOfTheHeldStackThenCoolsDownTenMinutes() {
        Game game = new Game("Copier");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_ore");
        class_1799 held = Game.stack("minecraft:sugar", 64);
        player.method_6122(class_1268.field_5808, held);
        game.tick(1);
        game.press(Z, false);
        // The held 64 stay in hand and the 30 copies land elsewhere in the inventory, 94 sugar in
        // all.
        assertEquals(64, held.method_7947());
        assertEquals(30, Awakening.count(player, "minecraft:sugar") - 64);
        // The only payload is a cooldown of 12000 ticks, which is 12000 / 20 = 600 seconds and
        // shows as 10:00.
        assertEquals(List.of(new CooldownPayload((byte) 1, 12000)), ServerPlayNetworking.sentTo(player));
        var told = Game.lastActionBar(player);
        assertEquals("sellara.dupe.success", told.key());
        assertEquals(30, told.args().get(0));

        // The second press meets the cooldown: 10:00 left, and the count stays at 94.
        game.press(Z, false);
        assertEquals(List.of("10:00"), Game.lastActionBar(player).args());
        assertEquals(94, Awakening.count(player, "minecraft:sugar"));
    }

    @Test
    void refusedCopiesSpendNoCooldownAndAFilledBundleNeedsTheAwakenedRing() {
        Game game = new Game("Hoarder");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_ore");
        game.tick(1);
        // None of the refusals below sends a cooldown payload: the empty hand, the beacon, another
        // ring and the filled bundle; the isEmpty check covers all four.
        game.press(Z, false);
        assertEquals("sellara.dupe.empty", Game.lastActionBar(player).key());
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8668)); // a beacon
        game.press(Z, false);
        assertEquals("sellara.dupe.banned", Game.lastActionBar(player).key());
        player.method_6122(class_1268.field_5808, Game.stack("sellara:ring_of_frost", 1));
        game.press(Z, false);
        assertEquals("sellara.dupe.banned", Game.lastActionBar(player).key());
        class_1799 bundle = Game.stack("minecraft:bundle", 1);
        bundle.method_57379(class_9334.field_49650, new class_9276(List.of(Game.stack("minecraft:sugar", 5))));
        player.method_6122(class_1268.field_5808, bundle);
        game.press(Z, false);
        assertEquals("sellara.dupe.banned", Game.lastActionBar(player).key());
        assertTrue(ServerPlayNetworking.sentTo(player).isEmpty());

        // At ore tier 2 the filled bundle may be copied; only one is held, so one copy makes two.
        player.setAttached(SellaRa.ORE_TIER, 2);
        game.press(Z, false);
        assertEquals("sellara.dupe.success", Game.lastActionBar(player).key());
        assertEquals(2, Awakening.count(player, "minecraft:bundle"));
    }

    @Test
    void deepVeinTakesTenNetheriteIngotsAndRaisesTheRingToTierTwo() {
        Game game = new Game("Delver");
        class_3222 player = game.player;
        class_3222 witness = game.server.connect("Witness");
        Game.wear(player, "sellara:ring_of_ore");
        // Nine ingots fall one short of the ten required.
        player.method_31548().method_5447(5, new class_1799(class_1802.field_22020, 9));
        game.client.pressKey(N);
        // J with too few ingots sends the info payload showing 9/10 and false, and takes nothing.
        game.press(J, false);
        assertEquals(new AwakenInfoPayload("Ring of Ore — Deep Vein (V2)", "0;10x netherite ingot  (9/10)", false),
                ServerPlayNetworking.sentTo(player).get(0));
        assertEquals(9, Awakening.count(player, "minecraft:netherite_ingot"));

        // Three more make 12; awakening takes 10, which leaves 2, raises the tier to 2 and tells
        // other players as well.
        player.method_31548().method_5447(6, new class_1799(class_1802.field_22020, 3));
        game.press(J, false);
        assertEquals(2, RingPowers.oreTierOf(player));
        assertEquals(2, Awakening.count(player, "minecraft:netherite_ingot"));
        assertTrue(Game.keys(witness).contains("sellara.ore.awakened"));
    }
}
