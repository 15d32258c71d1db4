package com.sellara;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Ring of Sound V2 - Echo Sight: dim blue-white dust motes on the air-facing sides of solid blocks
 *  around the wearer, sent to the wearer alone. Offsets are pre-sorted nearest first, so the
 *  30-face budget is spent near the player; cells outside the forward cone are skipped unless they
 *  are right underfoot. Spawn errors are swallowed. */
public final class EchoSight {
    /**
     * Horizontal reach; offsets span -6..6 on x and z but only -5..5 vertically.
     */
    private static final int RANGE = 6;
    private static final int LIFT = 5; // vertical reach of the offsets
    private static final double CONE = 0.35; // minimum cosine between the look direction and a cell
    private static final int MAX_FACES = 30;

    private static final int NEAR_COUNT = 6; // particles per face closer than 3.5 blocks
    private static final int FAR_COUNT = 2; // particles per farther face
    // cells with dy < 0 inside this horizontal ring are "underfoot" and skip the cone check
    private static final int FLOOR_RING = 3;

    // every integer offset with 0.5 <= length <= RANGE, ascending by length
    private static final List<int[]> OFFSETS = buildOffsets();

    // blue-white dust, created on first use
    private static class_2394 dust;

    private EchoSight() {
    }

    /**
     * Built once at class load; sorting by squared length orders cells the same way as sorting by
     * true length.
     */
    private static List<int[]> buildOffsets() {
        ArrayList<int[]> out = new ArrayList<>();
        for (int dx = -RANGE; dx <= RANGE; dx++)
            for (int dy = -LIFT; dy <= LIFT; dy++)
                for (int dz = -RANGE; dz <= RANGE; dz++) {
                    double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    // Excludes the player's own cell (length 0) and the corners past the sphere of
                    // radius 6.
                    if (len < 0.5 || len > RANGE) continue;
                    out.add(new int[]{dx, dy, dz});
                }
        // near cells first: the 30 budget fills from the player outward
        java.util.Collections.sort(out, (a, b) -> Integer.compare(
                a[0] * a[0] + a[1] * a[1] + a[2] * a[2],
                b[0] * b[0] + b[1] * b[1] + b[2] * b[2]));
        return java.util.Collections.unmodifiableList(out);
    }

    public static void tick(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2394 particle = particle();
        if (particle == null) return;
        class_243 look = player.method_5720();
        // Floor rather than a cast, so negative coordinates round toward the lower block, e.g.
        // -0.3 becomes -1.
        int px = (int) Math.floor(player.method_23317());
        int py = (int) Math.floor(player.method_23320());
        int pz = (int) Math.floor(player.method_23321());
        class_2338.class_2339 pos = new class_2338.class_2339();
        int drawn = 0;
        for (int i = 0; i < OFFSETS.size() && drawn < MAX_FACES; i++) {
            int[] o = OFFSETS.get(i);
            double len = Math.sqrt(o[0] * o[0] + o[1] * o[1] + o[2] * o[2]);
            // Cosine of the angle between the look vector and the cell direction; 0.35 lets
            // through cells up to about 70 degrees off-axis.
            double dot = (o[0] * look.field_1352 + o[1] * look.field_1351 + o[2] * look.field_1350) / len;
            // underfoot cells pass the cone unconditionally; everything else must point forward
            boolean underfoot = o[1] < 0 && Math.abs(o[0]) <= FLOOR_RING && Math.abs(o[2]) <= FLOOR_RING;
            if (dot < CONE && !underfoot) continue;
            pos.method_10103(px + o[0], py + o[1], pz + o[2]);
            if (world.method_8320(pos).method_26215()) continue; // air: dust would float in space
            // Only faces actually painted count toward the budget, so covered faces don't use it
            // up.
            if (paint(world, player, particle, pos, px + o[0], py + o[1], pz + o[2], o[0], o[1], o[2], len))
                drawn++;
        }
    }

    /** Paint the face of one solid block that points toward the player, if that face is open to air.
     *  Returns whether a face was placed. */
    private static boolean paint(class_3218 world, class_3222 player, class_2394 particle,
            class_2338.class_2339 pos, int bx, int by, int bz, double dx, double dy, double dz, double dist) {
        double adx = Math.abs(dx), ady = Math.abs(dy), adz = Math.abs(dz);
        int sx = 0, sy = 0, sz = 0;
        // The dominant axis of the offset picks the face pointing back toward the player; ties
        // favour x, then y.
        if (adx >= ady && adx >= adz) sx = dx > 0 ? -1 : 1; // face crossing the x plane
        else if (ady >= adz) sy = dy > 0 ? -1 : 1;
        else sz = dz > 0 ? -1 : 1;
        pos.method_10103(bx + sx, by + sy, bz + sz);
        if (!world.method_8320(pos).method_26215()) return false; // face is covered
        // near faces get a denser ring; far faces stay lean
        int count = dist < 3.5 ? NEAR_COUNT : FAR_COUNT;
        // Placed 0.05 beyond the block surface so the dust sits just outside the face.
        double x = bx + 0.5 + sx * 0.55;
        double y = by + 0.5 + sy * 0.55;
        double z = bz + 0.5 + sz * 0.55;
        // tight on the face it hugs, spread along it; the axis facing out gets no spread
        double sprXZ = 0.32;
        double sprY = 0.32;
        try {
            // Sent only to this player with forced visibility; spread is zero along the face's
            // normal, so motes lie flat on the face.
            world.method_14166(player, particle, true, false, x, y, z, count, sx != 0 ? 0.0 : sprXZ,
                    sy != 0 ? 0.0 : sprY, sz != 0 ? 0.0 : sprXZ, 0.0);
            return true;
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    private static class_2394 particle() {
        // Created lazily; the dust colour is given as an RGB int at scale 0.6.
        if (dust == null) dust = new class_2390(0x9BD8FF, 0.6f);
        return dust;
    }
}
