/*
 * Tests ring awakening from kills to the new tier. Kills made by the wearer count toward a rite
 * with progress messages, pressing N sends an AwakenInfoPayload checklist that AwakenScreen draws,
 * and the awaken button or the J key spends the materials and raises the tier. The server
 * re-checks the requirements on each attempt, whatever the screen last showed. The last two tests
 * cover the no-ring screen and the Villager ring's tier-2 passive, which lasts only while that
 * ring is worn.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellara.client.AwakenScreen;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_4185;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class AwakeningTest {
    /**
     * The same key codes as in AbilityKeysTest: N opens the awaken screen and J awakens directly.
     */
    private static final int N = 78, J = 74;

    /** The player's kills: each mob spawned beside them and struck down by their hand. */
    private static void slay(class_3222 player, String mobId, int count) {
        class_3218 world = player.method_51469();
        var type = class_7923.field_41177.method_63535(class_2960.method_60654(mobId));
        for (int i = 0; i < count; i++) {
            class_1309 mob = (class_1309) type.method_47821(world, new class_2338(3, 64, 0), class_3730.field_16461);
            mob.method_64397(world, world.method_48963().method_48802(player), 1000f);
        }
    }

    private static Game frostWearerWithMaterials(String name) {
        Game game = new Game(name);
        Game.wear(game.player, "sellara:ring_of_frost");
        var inventory = game.player.method_31548();
        inventory.method_5447(0, Game.stack("minecraft:blue_ice", 8));
        // Ten packed ice here and ten in slot 5 make 20 against the 16 required, so awakening must
        // draw from two stacks.
        inventory.method_5447(3, Game.stack("minecraft:packed_ice", 10));
        inventory.method_5447(5, Game.stack("minecraft:packed_ice", 10));
        game.tick(1);
        return game;
    }

    private static AwakenInfoPayload openWithN(Game game) {
        game.press(N, false);
        List<?> sent = ServerPlayNetworking.sentTo(game.player);
        // The last payload sent to the player is taken as the server's answer to the N press.
        return (AwakenInfoPayload) sent.get(sent.size() - 1);
    }


    @Test
    void killRiteThenChecklistThenTheButtonAwakensFrost() {
        Game game = frostWearerWithMaterials("Winter");
        // Zombies are not the rite's mob, and kills past the sixteenth add nothing, so 19 kills
        // yield 16 progress messages and one completion message.
        slay(game.player, "minecraft:zombie", 2);
        slay(game.player, "minecraft:stray", 17);
        assertEquals(16, Game.said(game.player, "sellara.awaken.minor_progress").size());
        assertEquals(1, Game.said(game.player, "sellara.awaken.rite_done").size());

        AwakenInfoPayload info = openWithN(game);
        assertEquals("Ring of Frost — Deep Winter (V2)", info.title());
        assertTrue(info.ready());
        // Each line is the met flag (1 or 0), a semicolon, then the text; the title already names
        // the tier, so only the kill line and two material lines remain.
        String[] lines = info.lines().split("\n");
        assertEquals(3, lines.length);
        assertEquals("1;Slay 16 strays  (16/16)", lines[0]);
        assertTrue(List.of(lines).containsAll(List.of("1;8x blue ice  (8/8)", "1;16x packed ice  (16/16)")));
        AwakenScreen screen = (AwakenScreen) game.client.currentScreen();
        class_332 drawn = new class_332();
        screen.render(drawn);
        // The screen turns the leading "1;" into a check mark before the text.
        assertTrue(drawn.texts().stream().anyMatch(t -> t.text().equals("✔  Slay 16 strays  (16/16)")));
        class_4185 button = screen.buttons().get(0);
        assertEquals("AWAKEN  [J]", button.message().getString());

        // Pressing the button closes the screen and performs the awakening at once.
        button.press();
        assertNull(game.client.currentScreen());
        var inventory = game.player.method_31548();
        assertTrue(inventory.method_5438(0).method_7960());
        assertTrue(inventory.method_5438(3).method_7960());
        // Ten packed ice come from slot 3 and six from slot 5, leaving 20 − 16 = 4.
        assertEquals(4, inventory.method_5438(5).method_7947());
        assertEquals(List.of("FROST"), game.player.getAttached(SellaRa.MINOR_TIERS));
        assertEquals(1, Game.said(game.player, "sellara.awaken.announce").size());

        // Tier 2: the passive's snowflake ring turns each tick; kills no longer count.
        game.tick(10);
        game.player.method_51469().particles().clear();
        game.tick(1);
        assertTrue(game.player.method_51469().particles().stream()
                .anyMatch(p -> p.effect().id().toString().equals("minecraft:snowflake")));
        class_1293 resistance = game.player.method_6112(class_1294.field_5907);
        assertEquals(0, resistance.method_5578());
        assertTrue(resistance.method_48559());
        // Once awakened, a further stray kill adds no progress message: the count stays at 16.
        slay(game.player, "minecraft:stray", 1);
        assertEquals(16, Game.said(game.player, "sellara.awaken.minor_progress").size());
    }

    @Test
    void oneKillShortTheScreenRefusesAndJTakesNothingUntilTheRiteIsDone() {
        Game game = frostWearerWithMaterials("Almost");
        // Fifteen strays are one short of the sixteen the rite needs.
        slay(game.player, "minecraft:stray", 15);

        AwakenInfoPayload info = openWithN(game);
        assertFalse(info.ready());
        assertTrue(info.lines().startsWith("0;Slay 16 strays  (15/16)\n"));
        class_4185 button = game.client.currentScreen().buttons().get(0);
        assertEquals("Requirements not met", button.message().getString());
        assertFalse(button.field_22763);

        // J is refused without spending anything: both ice stacks stay whole, the tier stays 1 and
        // no announcement is made.
        game.press(J, false);
        assertEquals(8, game.player.method_31548().method_5438(0).method_7947());
        assertEquals(10, game.player.method_31548().method_5438(3).method_7947());
        assertEquals(1, Awakened.tierOf(game.player, RingItem.RingType.FROST));
        assertEquals(0, Game.said(game.player, "sellara.awaken.announce").size());

        // The last kill made, J alone performs it: the server checks again, not the screen.
        slay(game.player, "minecraft:stray", 1);
        game.press(J, false);
        assertEquals(2, Awakened.tierOf(game.player, RingItem.RingType.FROST));
        assertTrue(game.player.method_31548().method_5438(0).method_7960());
    }

    @Test
    void withNoRingTheScreenHasNothingToAwakenAndNoLines() {
        Game game = new Game("Bare");
        game.tick(1);

        AwakenInfoPayload info = openWithN(game);
        // With no ring the payload has an empty line list and is not ready.
        assertEquals(new AwakenInfoPayload("Nothing to awaken", "", false), info);
        class_332 drawn = new class_332();
        game.client.currentScreen().render(drawn);
        assertEquals(List.of("Nothing to awaken"), drawn.texts().stream().map(class_332.Text::text).toList());
        assertFalse(game.client.currentScreen().buttons().get(0).field_22763);
    }

    @Test
    void awakenedVillagerRingGivesHeroOfTheVillageIiUntilTakenOff() {
        Game game = new Game("Archivist");
        // The tier is stored before the ring goes on, so the ring counts as awakened from its
        // first tick worn.
        game.player.setAttached(SellaRa.MINOR_TIERS, List.of("VILLAGER"));
        Game.wear(game.player, "sellara:ring_of_villager");
        game.tick(1);
        class_1293 hero = Effects.instance(game.player, "hero_of_the_village");
        // Amplifier 1 is Hero of the Village II.
        assertEquals(1, hero.method_5578());
        assertTrue(hero.method_48559());

        // Swapping in another ring removes the effect on the next tick.
        Game.wear(game.player, "sellara:ring_of_swiftness");
        game.tick(1);
        assertNull(Effects.instance(game.player, "hero_of_the_village"));
    }
}
