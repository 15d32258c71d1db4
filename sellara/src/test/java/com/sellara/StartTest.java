/*
 * Checks the mod's startup as a whole and one render hook. The first test reads the Game.LOADED
 * report and counts what the mod added to the item, payload and entity registries. The second
 * shows that a ring_of_shadow wearer is hidden from a class_968 renderer until the viewing player
 * wears ring_of_sound.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void bothEntrypointsRunAndRegisterItemsPayloadsAndEntities() {
        // Game.LOADED is a text report; passing it as the message prints it whole when a check
        // fails.
        assertTrue(Game.LOADED.contains("1 main and 1 client entrypoints ran"), Game.LOADED);
        assertTrue(Game.LOADED.endsWith("mixins applied: 13 of 13"), Game.LOADED);
        // Items whose registry namespace equals MOD_ID number 48. The 35 RingItem instances are
        // counted across every namespace.
        long items = class_7923.field_41178.entries().stream()
                .filter(e -> e.key().method_29177().namespace().equals(SellaRa.MOD_ID)).count();
        long rings = class_7923.field_41178.entries().stream().filter(e -> e.value() instanceof RingItem).count();
        assertEquals(48, items);
        assertEquals(35, rings);
        class_1792 magnet = class_7923.field_41178.method_63535(class_2960.method_60655("sellara", "ring_of_magnetism"));
        assertEquals(RingItem.RingType.MAGNET, ((RingItem) magnet).getType());
        // Seven payload types are registered across both directions together.
        assertEquals(7, PayloadTypeRegistry.playC2S().types().size() + PayloadTypeRegistry.playS2C().types().size());
        long entities = class_7923.field_41177.entries().stream()
                .filter(e -> e.key().method_29177().namespace().equals(SellaRa.MOD_ID)).count();
        assertEquals(6, entities);
    }

    @Test
    void shadowWearerIsHiddenFromTheRendererUnlessTheViewerWearsSound() {
        Game game = new Game("Viewer");
        var other = game.server.connect("Shade");
        Game.wear(other, "sellara:ring_of_shadow");
        // Only the entity argument is given a real value; the renderer's constructor gets null,
        // and method_3933 gets null and zeros.
        var renderer = new net.minecraft.class_968(null);
        assertFalse(renderer.method_3933(other, null, 0, 0, 0));
        Game.wear(game.player, "sellara:ring_of_sound");
        game.tick(1);
        assertTrue(renderer.method_3933(other, null, 0, 0, 0));
    }
}
