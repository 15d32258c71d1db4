/*
 * Runs the /ring commands through the test server and checks both the chat reply and the effect.
 * Clearing cooldowns lets the next ability fire and updates the client HUD. Unlocking undoes a
 * Ring Ruling lock. An unknown player name fails with a plain, untranslated dispatcher error.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** {@code /ring cooldowns <player>} and {@code /ring unlock <player>}. */
class RingCommandsTest {
    /**
     * Key code handed to game.press; with ring_of_flames worn it fires Fire Nova, as the
     * sellara.nova.used replies show.
     */
    static final int X = 88;

    @Test
    void ringCooldownsLetsTheNextFireNovaFireAtOnce() {
        Game game = new Game("Kindler");
        class_3222 player = game.player;
        Game.wear(player, "sellara:ring_of_flames");
        game.tick(1);
        game.press(X, false);
        // The second press lands inside the cooldown the first one started, which is what puts a
        // timer on the HUD.
        game.press(X, false);
        assertEquals("sellara.ability.cooldown.time", Game.lastActionBar(player).key());

        assertTrue(hud(game).contains("[X] Fire Nova  1:00"), hud(game).toString());

        assertEquals(1, game.server.execute(player, "/ring cooldowns Kindler"));
        assertEquals("sellara.command.cooldowns", Game.last(player).key());
        assertEquals(7, Game.last(player).args().get(0));
        // List.contains compares whole strings, so this needs an entry that is exactly "[X] Fire
        // Nova", with no time left on it.
        assertTrue(hud(game).contains("[X] Fire Nova")); // the HUD was told the slot is ready
        game.press(X, false);
        assertEquals("sellara.nova.used", Game.lastActionBar(player).key());
        List<?> sent = ServerPlayNetworking.sentTo(player);
        // The last payload sent to the player is the fresh cooldown that this nova started.
        assertEquals(new CooldownPayload((byte) 2, 1200), sent.get(sent.size() - 1));
    }

    @Test
    void anUnknownNameGetsTheDispatchersError() {
        Game game = new Game("Asker");
        class_3222 player = game.player;
        for (String line : List.of("/ring cooldowns Nobody", "/ring unlock Nobody")) {
            assertEquals(0, game.server.execute(player, line));
            // A null key means a literal text, not one of the mod's translation keys.
            assertNull(Game.last(player).key());
            assertEquals("No player was found", Game.last(player).getString());
        }
    }

    @Test
    void ringUnlockLetsARingRuledPlayerUseTheRingAgain() {
        Game game = new Game("Ruled");
        class_3222 player = game.player;
        class_3222 ruler = game.server.connect("Ruler");
        Game.wear(player, "sellara:ring_of_flames");
        Game.wear(ruler, "sellara:ring_of_sauron");
        game.tick(1);
        // The lock comes from a real strike, so unlock is tested against the same state the
        // ability sets.
        ServerPlayNetworking.receive(ruler, new AbilityPayload((byte) 5, false)); // the ruler's own client arms Ring Ruling
        ruler.attack(player);
        game.press(X, false);
        assertEquals("sellara.sauron.locked", Game.lastActionBar(player).key());

        assertEquals(1, game.server.execute(ruler, "/ring unlock Ruled"));
        assertEquals("sellara.command.unlocked", Game.last(ruler).key());
        game.press(X, false);
        assertEquals("sellara.nova.used", Game.lastActionBar(player).key());
    }

    /**
     * Renders the client HUD and returns each drawn text as one string in the list.
     */
    private static List<String> hud(Game game) {
        return game.client.renderHud().texts().stream().map(t -> t.text()).toList();
    }
}
