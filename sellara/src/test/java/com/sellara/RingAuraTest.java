/*
 * Places four players at spaced x positions, each with a different ring setup, and ticks the world
 * thirty times. Each new dust particle is credited to a player slot by its x coordinate. The test
 * checks that dust appears on exactly three ticks, ten apart, and that all of it belongs to the
 * first player.
 */
package com.sellara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1934;
import net.minecraft.class_2390;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class RingAuraTest {

    @Test
    void onlyAVisibleRingWearerGetsTheGoldDustOnceEveryTenTicks() {
        Game game = new Game("AuraWearer");
        class_3222 wearer = game.player;
        class_3222 shade = game.server.connect("AuraShade");
        class_3222 bare = game.server.connect("AuraBare");
        class_3222 ghost = game.server.connect("AuraGhost");
        Game.wear(wearer, "sellara:ring_of_leaping");
        Game.wear(shade, "sellara:ring_of_shadow");
        Game.wear(ghost, "sellara:ring_of_leaping");
        ghost.method_7336(class_1934.field_9219);
        List<class_3222> players = List.of(wearer, shade, bare, ghost);
        // Player i gets 100.0 * i as the first argument to method_5808, so rounding a particle's x
        // / 100 below maps it back to index i.
        for (int i = 0; i < players.size(); i++) players.get(i).method_5808(100.0 * i, 64, 0, 0f, 0f);

        class_3218 world = game.player.method_51469();
        List<Integer> ticksWithDust = new ArrayList<>();
        int[] dustAt = new int[players.size()];
        for (int t = 0; t < 30; t++) {
            // world.particles() keeps growing across ticks, so only the slice this tick added is
            // read.
            int before = world.particles().size();
            game.tick(1);
            boolean drawn = false;
            for (class_3218.Particle p : world.particles().subList(before, world.particles().size())) {
                if (!(p.effect() instanceof class_2390 dust)) continue;
                assertEquals(0xFFD700, dust.color());
                dustAt[(int) Math.round(p.x() / 100.0)]++;
                drawn = true;
            }
            if (drawn) ticksWithDust.add(t);
        }
        // Thirty ticks with a ten-tick period hold three draws whatever the phase: a first draw at
        // t = 4 gives 4, 14 and 24.
        assertEquals(3, ticksWithDust.size(), ticksWithDust.toString());
        assertEquals(10, ticksWithDust.get(1) - ticksWithDust.get(0));
        assertEquals(10, ticksWithDust.get(2) - ticksWithDust.get(1));
        // All 36 dust particles belong to index 0, and shade, bare and ghost get none.
        assertEquals(List.of(36, 0, 0, 0), List.of(dustAt[0], dustAt[1], dustAt[2], dustAt[3]));
    }
}
