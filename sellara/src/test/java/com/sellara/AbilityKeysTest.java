/*
 * Drives a simulated client and server through Game to test the ability keys end to end. A client
 * key press becomes an AbilityPayload with a slot and the sneak flag, and the awaken key also
 * opens AwakenScreen. On the server, a used ability sends a CooldownPayload and a press within the
 * cooldown is refused with the time left. The note sounds only for slots RingAbilities lists for
 * the worn ring, and the HUD rows follow the same list by tier.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sellara.client.AwakenScreen;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2767;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** The ability keys reach the server as AbilityPayload; RingAbilities drives the note and the HUD. */
class AbilityKeysTest {
    /**
     * Key codes matching the letters' ASCII values, plus 342 for left Alt; the expected list below
     * maps Z to slot 1 through G to 6, left Alt to 0, N to 7 and J to 8.
     */
    static final int Z = 90, X = 88, C = 67, V = 86, B = 66, G = 71, N = 78, J = 74, LEFT_ALT = 342;

    @Test
    void eachKeySendsItsSlotWithTheSneakStateAndTheAwakenKeyOpensTheScreen() {
        Game game = new Game("Presser");
        ClientPlayNetworking.sent().clear();
        // All nine presses land before a single tick, and the payloads are expected in press
        // order.
        for (int key : new int[] {Z, X, C, V, B, G, LEFT_ALT, N, J}) game.client.pressKey(key);
        game.tick(1);
        // Only B and N are pressed while sneaking: B's payload carries true, but N's slot 7
        // payload still carries false.
        game.client.field_1724.setSneaking(true);
        game.client.pressKey(B);
        game.client.pressKey(N);
        game.tick(1);

        assertEquals(List.of(ability(1, false), ability(2, false), ability(3, false), ability(4, false),
                ability(5, false), ability(6, false), ability(0, false), ability(7, false), ability(8, false),
                ability(5, true), ability(7, false)), ClientPlayNetworking.sent());
        // No ring: the awaken key opens the screen with nothing to awaken.
        assertTrue(ServerPlayNetworking.sentTo(game.player).contains(new AwakenInfoPayload("Nothing to awaken", "", false)));
        assertInstanceOf(AwakenScreen.class, game.client.currentScreen());
    }

    @Test
    void aCooldownIsSentToTheHudAndAPressTooSoonIsRefusedWithTheTimeLeft() {
        Game game = new Game("Nova");
        Game.wear(game.player, "sellara:ring_of_flames");
        game.tick(1);
        game.client.pressKey(X);
        // About fifty ticks later; of Fire Nova's 1200-tick cooldown roughly 1150 ticks remain,
        // which rounds up to 58 seconds, shown as 0:58.
        game.tick(50);
        game.client.pressKey(X);
        game.tick(1);

        // Only one payload: the refused press sends no second cooldown.
        assertEquals(List.of(new CooldownPayload((byte) 2, 1200)), ServerPlayNetworking.sentTo(game.player));
        assertTrue(Game.keys(game.player).contains("sellara.nova.used"));
        var refusal = Game.lastActionBar(game.player);
        assertEquals("sellara.ability.cooldown.time", refusal.key());
        assertEquals(List.of("0:58"), refusal.args());
    }

    @Test
    void theNoteSoundsOnlyForASlotTheWornRingHasAnAbilityOn() {
        Game game = new Game("Pusher");
        Game.wear(game.player, "sellara:ring_of_gravity");
        game.tick(1);
        // RingAbilities lists Gravity only on slots 1 (pull) and 2 (push), so no note is played
        // for slot 3.
        game.client.pressKey(C); // Gravity has nothing on slot 3
        game.tick(5);
        assertEquals(0, notes(game.player));
        game.client.pressKey(X); // slot 2: Push
        game.tick(5);
        assertEquals(1, notes(game.player));
        assertTrue(Game.keys(game.player).contains("sellara.gravity.push"));
    }

    @Test
    void theHudListsTheFlamesAbilitiesOfTheWornTierUnderTheRingsName() {
        Game game = new Game("Blaze");
        Game.wear(game.player, "sellara:ring_of_flames");
        game.tick(1);
        // At the default tier only slots 1 and 2 are listed; each row carries its key label, Z for
        // slot 1 and X for slot 2.
        assertEquals(List.of("Ring of Flames", "[Z] Fireball", "[X] Fire Nova"), hudRows(game));

        // Tier 2 unlocks the tier-gated meteor storm in RingAbilities, which appears on slot 3 as
        // [C].
        game.player.setAttached(SellaRa.FLAMES_TIER, 2);
        game.tick(1);
        assertEquals(List.of("Ring of Flames", "[Z] Fireball", "[X] Fire Nova", "[C] Meteor Storm"), hudRows(game));
    }

    private static AbilityPayload ability(int slot, boolean shift) {
        return new AbilityPayload((byte) slot, shift);
    }

    /** Note-block stabs played to the player (Megalovania's stab voice). */
    private static long notes(class_3222 player) {
        // Counts only pling note-block sounds, so other sound packets sent to the player do not
        // count.
        return player.field_13987.sent().stream()
                .filter(p -> p instanceof class_2767 s && s.sound().value().id().toString().equals("minecraft:block.note_block.pling"))
                .count();
    }

    /** The HUD's text lines, without a cooldown countdown another test may have left on a slot. */
    private static List<String> hudRows(Game game) {
        class_332 hud = game.client.renderHud();
        // Strips a trailing two spaces and m:ss countdown, so "[X] Fire Nova  0:58" compares as
        // "[X] Fire Nova".
        return hud.texts().stream().map(t -> t.text().replaceAll(" {2}\\d+:\\d\\d$", "")).toList();
    }
}
