/*
 * Checks the client HUD that draws ring status, ability cooldown rows, a charge bar and a
 * full-screen corruption overlay. Each test builds a Game and drives the server side through wear,
 * key presses, attachments or payloads sent with ServerPlayNetworking. It then calls renderHud and
 * inspects the texts and fills that come back. Attachment changes made on the server player are
 * checked only after class_310.syncClient, and timed effects advance through game.tick or
 * game.client.tick. Every position is measured against a 427 by 240 HUD.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5498;
import org.junit.jupiter.api.Test;

class ClientHudTest {
    /**
     * Key code handed to game.press; the first ability row is labelled [Z].
     */
    private static final int Z = 90;

    private static List<String> texts(Game game) {
        // Every HUD string, in the order renderHud lists them, wherever it is drawn.
        return game.client.renderHud().texts().stream().map(class_332.Text::text).toList();
    }

    /** The right-edge block (status line, ring name, ability rows): texts ending 8 px from the edge. */
    private static List<String> rightBlock(Game game) {
        // Width is taken as 6 px per character, so the 17-character "Ring of Swiftness" matches
        // only if drawn at x = 427 - 8 - 102 = 317; text placed anywhere else is left out.
        return game.client.renderHud().texts().stream().filter(t -> t.x() + 6 * t.text().length() == 427 - 8)
                .map(class_332.Text::text).toList();
    }

    /** The full-screen corruption wash, or null. */
    private static class_332.Fill wash(Game game) {
        // Requiring the exact full-screen bounds keeps smaller fills, such as the charge bar, out
        // of the match.
        return game.client.renderHud().fills().stream()
                .filter(f -> f.x1() == 0 && f.y1() == 0 && f.x2() == 427 && f.y2() == 240).findFirst().orElse(null);
    }

    @Test
    void ringNameAndAbilityRowsCountDownFromTheServersCooldown() {
        Game game = new Game("Hud");
        Game.wear(game.player, "sellara:ring_of_swiftness");
        // One press starts the Lunge cooldown, which the row shows as minutes and seconds left.
        game.press(Z, false);
        assertEquals(List.of("Ring of Swiftness", "[Z] Lunge  0:05"), rightBlock(game));
        // 61 ticks in, the row reads 0:02; with the 39 ticks that follow, 100 ticks in all, the
        // timer has gone from the row.
        game.tick(61);
        assertEquals(List.of("Ring of Swiftness", "[Z] Lunge  0:02"), rightBlock(game));
        // A slot outside 1..6 is dropped on arrival.
        ServerPlayNetworking.send(game.player, new CooldownPayload((byte) 7, 600));
        game.tick(39);
        assertEquals(List.of("Ring of Swiftness", "[Z] Lunge"), rightBlock(game));
    }

    @Test
    void rowsFollowTheSyncedTier() {
        Game game = new Game("Pyre");
        Game.wear(game.player, "sellara:ring_of_flames");
        game.tick(1);
        assertTrue(rightBlock(game).stream().noneMatch(t -> t.startsWith("[C] Meteor Storm")));
        // The tier is set on the server player, and the Meteor Storm row is checked straight after
        // syncClient with no tick in between.
        game.player.setAttached(SellaRa.FLAMES_TIER, 2);
        class_310.syncClient();
        assertTrue(rightBlock(game).stream().anyMatch(t -> t.startsWith("[C] Meteor Storm")));
    }

    @Test
    void statusLineRanksSoulRipOverGhostOverRechargeAndTheRipForcesThirdPerson() {
        Game game = new Game("Wraith");
        Game.wear(game.player, "sellara:ring_of_ghost");
        game.tick(1);
        // 400 ticks is 20 s at 20 ticks a second, shown both on the status line and on the Z row.
        game.player.setAttached(SellaRa.GHOST_RECHARGE, 400);
        class_310.syncClient();
        assertEquals(List.of("Ghost recharge: 0:20", "Ring of Ghost", "[Z] Ghost Form  0:20"),
                rightBlock(game).subList(0, 3));

        // 3599 ticks is 179.95 s and reads 3:00, so part seconds round up; while Ghost runs it
        // takes the status line and the Z row drops its timer, though the recharge value is still
        // set.
        game.player.setAttached(SellaRa.GHOST_TIME, 3599);
        class_310.syncClient();
        assertEquals(List.of("Ghost: 3:00", "Ring of Ghost", "[Z] Ghost Form"), rightBlock(game).subList(0, 3));

        // 181 ticks, 9.05 s, reads 0:10 and pushes the Ghost line off the top.
        game.player.setAttached(SellaRa.SOUL_RIP_TICKS, 181);
        class_310.syncClient();
        assertEquals("Soul Rip: 0:10", rightBlock(game).get(0));
        // Each perspective check follows a client tick; clearing the rip and ticking again gives
        // FIRST_PERSON.
        game.client.tick();
        assertEquals(class_5498.field_26665, game.client.field_1690.method_31044());
        game.player.setAttached(SellaRa.SOUL_RIP_TICKS, 0);
        class_310.syncClient();
        game.client.tick();
        assertEquals(class_5498.FIRST_PERSON, game.client.field_1690.method_31044());
    }

    @Test
    void chargeBarFillsFlashesWhenFullAndHides() {
        Game game = new Game("Charger");
        game.tick(1);
        ServerPlayNetworking.send(game.player, new ChargePayload(50));
        // The bar starts at x = (427 - 182) / 2 = 122 by integer division and spans y 192 to 197.
        class_332 drawn = game.client.renderHud();
        // 182 px wide, centred 48 px above the bottom: half charge fills 91 px.
        assertTrue(drawn.fills().stream().anyMatch(f -> f.x1() == 122 && f.y1() == 192 && f.x2() == 213 && f.y2() == 197));
        assertTrue(texts(game).contains("Charge: 50 of 100"));

        // At 100 of 100 the bar fills all 182 px, to x = 304, and four client ticks later the same
        // fill is drawn in another colour.
        ServerPlayNetworking.send(game.player, new ChargePayload(100));
        assertTrue(texts(game).contains("Fully charged!"));
        assertTrue(game.client.renderHud().fills().contains(new class_332.Fill(122, 192, 304, 197, 0xFFFFFFFF)));
        for (int i = 0; i < 4; i++) game.client.tick();
        assertTrue(game.client.renderHud().fills().contains(new class_332.Fill(122, 192, 304, 197, 0xFFAAFFFF)));

        // A negative charge hides the bar and both labels.
        ServerPlayNetworking.send(game.player, new ChargePayload(-1));
        assertTrue(game.client.renderHud().fills().stream().noneMatch(f -> f.y2() == 197 || f.y2() == 198));
        assertTrue(texts(game).stream().noneMatch(t -> t.startsWith("Charge") || t.startsWith("Fully")));
    }

    @Test
    void glitchOverlayCoversTheScreenFadesAndEnds() {
        Game game = new Game("Glitched");
        game.tick(1);
        ServerPlayNetworking.send(game.player, new GlitchScreenPayload(20));
        // A 20-tick glitch opens with alpha 244 over a fixed colour.
        assertEquals(244 << 24 | 0x42C0A, wash(game).color());
        assertTrue(texts(game).contains("SYSTEM CORRUPTED"));
        // After 15 ticks, 5 remain and alpha has fallen to 176 + 5·5 = 201.
        for (int i = 0; i < 15; i++) game.client.tick();
        assertEquals((176 + 5 * 5) << 24 | 0x42C0A, wash(game).color());
        // The last 5 ticks remove the wash and the banner together.
        for (int i = 0; i < 5; i++) game.client.tick();
        assertNull(wash(game));
        assertFalse(texts(game).contains("SYSTEM CORRUPTED"));

        // A zero-length glitch sent after a long one leaves no wash.
        ServerPlayNetworking.send(game.player, new GlitchScreenPayload(600));
        ServerPlayNetworking.send(game.player, new GlitchScreenPayload(0));
        assertNull(wash(game));
    }
}
