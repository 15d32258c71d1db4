/*
 * Tests the Ring of Villager's Z ability, Mentor, against villagers spawned by villagerAt at
 * chosen x and z. Mentor acts on the nearest villager within reach: it raises its level, adds
 * trades and clears special prices, then sends a 600-tick slot 1 cooldown. With no villager in
 * reach it refuses and sends nothing. The last test shows the same key under another ring runs
 * that ring's ability instead.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellara.mixin.VillagerInvoker;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class VillagerRingTest {
    private static final int Z = 90;

    /**
     * Spawns from the registry's villager type at block (x, 64, z) in the player's world with
     * reason field_16461, cast to class_1646.
     */
    private static class_1646 villagerAt(class_3222 player, int x, int z) {
        var type = class_7923.field_41177.method_63535(class_2960.method_60654("minecraft:villager"));
        return (class_1646) type.method_47821(player.method_51469(), new class_2338(x, 64, z), class_3730.field_16461);
    }

    @Test
    void mentorRaisesTheNearestVillagerRefreshesItsTradesAndCoolsDown() {
        Game game = new Game("Mentor");
        Game.wear(game.player, "sellara:ring_of_villager");
        class_1646 near = villagerAt(game.player, 2, 0);
        class_1646 far = villagerAt(game.player, 5, 0);
        // discount(-3) puts special prices on the trades so the test can show Mentor resets every
        // one to 0.
        near.discount(-3);
        game.tick(1);

        game.press(Z, false);
        // Going from level 1 to 2, the villager's offers grow to 4, the newest at level 2, and one
        // offers send is counted.
        assertEquals(2, near.level());
        assertEquals(4, near.offers().size());
        assertEquals(2, near.offers().get(3).level());
        assertTrue(near.offers().stream().allMatch(o -> o.specialPrice() == 0));
        assertEquals(1, near.offersSent());
        assertEquals(1, far.level());
        assertTrue(Game.keys(game.player).contains("sellara.villager.mentored"));
        assertEquals(List.of(new CooldownPayload((byte) 1, 600)), ServerPlayNetworking.sentTo(game.player));
        // 600 ticks at 20 per second is 30 s, which the HUD shows as 0:30 next to the key and
        // name.
        assertTrue(game.client.renderHud().texts().stream().anyMatch(t -> t.text().equals("[Z] Mentor  0:30")));

        // Pressed again at once: refused with the time left, the villager unchanged.
        game.press(Z, false);
        assertEquals(2, near.level());
        assertEquals("sellara.ability.cooldown.time", Game.last(game.player).key());
    }

    @Test
    void aVillagerAtTheTopLevelGetsFreshTradesAtPlainPrices() {
        Game game = new Game("TopMentor");
        Game.wear(game.player, "sellara:ring_of_villager");
        class_1646 master = villagerAt(game.player, 2, 0);
        // Four level-ups take this villager from 1 to 5 before Mentor is used.
        for (int i = 0; i < 4; i++) ((VillagerInvoker) master).sellara$levelUp(game.player.method_51469());
        master.discount(-3);
        int offers = master.offers().size();

        // At level 5 Mentor keeps the level but still adds 2 offers and clears the prices.
        game.press(Z, false);
        assertEquals(5, master.level());
        assertEquals(offers + 2, master.offers().size());
        assertTrue(master.offers().stream().allMatch(o -> o.specialPrice() == 0));
    }

    @Test
    void noVillagerNearGivesTheRefusalAndNoCooldown() {
        Game game = new Game("Lonely");
        Game.wear(game.player, "sellara:ring_of_villager");
        // At x 8 the villager is out of reach, so the refusal comes with no payload and the level
        // stays at 1.
        class_1646 distant = villagerAt(game.player, 8, 0);
        game.tick(1);

        game.press(Z, false);
        assertEquals("sellara.villager.none", Game.last(game.player).key());
        assertTrue(ServerPlayNetworking.sentTo(game.player).isEmpty());
        assertEquals(1, distant.level());
    }

    @Test
    void theSameKeyWithAnotherRingFallsThroughToThatRing() {
        Game game = new Game("Swift");
        Game.wear(game.player, "sellara:ring_of_swiftness");
        class_1646 near = villagerAt(game.player, 2, 0);
        game.tick(1);

        // Under ring_of_swiftness, Z sends slot 1 for 100 ticks, and the nearby villager keeps
        // level 1 and its 2 offers.
        game.press(Z, false);
        assertEquals(1, near.level());
        assertEquals(2, near.offers().size());
        assertEquals(List.of(new CooldownPayload((byte) 1, 100)), ServerPlayNetworking.sentTo(game.player));
        assertTrue(Game.keys(game.player).stream().noneMatch(k -> k.startsWith("sellara.villager")));
    }
}
