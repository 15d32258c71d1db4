package com.sellara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/**
 * Cosmetic particle and sound helpers: rings, discs, domes, helices, beams
 * and delayed effects, all built from vanilla particle and sound types and
 * called from server code, so every client in range sees them. Nothing here
 * touches damage, knockback or block state.
 *
 * <p>Everything is cap-bounded: each stream emits a limited number of points,
 * and queued {@link #after} effects are capped in total.
 */
public final class Vfx {
    private Vfx() {}

    /** Absolute ceiling on points emitted by a single stream. */
    private static final int MAX_POINTS = 220;
    /** Ceiling on concurrently queued delayed effects, whole-server. */
    private static final int MAX_QUEUED = 400;

    // id -> resolved type; a miss is cached too so the registry lookup is not
    // repeated for an id that does not exist.
    private static final Map<String, net.minecraft.class_2394> PARTICLES = new HashMap<>();
    private static final Map<String, net.minecraft.class_3414> SOUNDS = new HashMap<>();

    private static final List<Step> QUEUE = new ArrayList<>();
    private static long ticks = 0L;

    /** Particle ids callers pass to the emitters below. */
    public static final String SMOKE = "minecraft:smoke";
    public static final String BIG_SMOKE = "minecraft:large_smoke";
    public static final String FLAME = "minecraft:flame";
    public static final String SOUL_FLAME = "minecraft:soul_fire_flame";
    public static final String SOUL = "minecraft:soul";
    public static final String LAVA = "minecraft:lava";
    public static final String ASH = "minecraft:ash";
    public static final String PORTAL = "minecraft:portal";
    public static final String REVERSE_PORTAL = "minecraft:reverse_portal";
    public static final String DRAGON_BREATH = "minecraft:dragon_breath";
    public static final String SQUID_INK = "minecraft:squid_ink";
    public static final String SCULK_SOUL = "minecraft:sculk_soul";
    public static final String SCULK_CHARGE = "minecraft:sculk_charge_pop";
    public static final String END_ROD = "minecraft:end_rod";
    public static final String ELECTRIC = "minecraft:electric_spark";
    public static final String NOTE = "minecraft:note";
    public static final String CRIT = "minecraft:crit";
    public static final String MAGIC_CRIT = "minecraft:enchanted_hit";
    public static final String WITCH = "minecraft:witch";
    public static final String HAPPY = "minecraft:happy_villager";
    public static final String ANGRY = "minecraft:angry_villager";
    public static final String HEART = "minecraft:heart";
    public static final String CLOUD = "minecraft:cloud";
    public static final String SNOWFLAKE = "minecraft:snowflake";
    public static final String GLOW = "minecraft:glow";
    public static final String EXPLOSION = "minecraft:explosion";
    public static final String BIG_EXPLOSION = "minecraft:explosion_emitter";
    public static final String TOTEM = "minecraft:totem_of_undying";
    public static final String ENCHANT = "minecraft:enchant";
    public static final String DAMAGE = "minecraft:damage_indicator";
    public static final String TRIAL_OMEN = "minecraft:trial_omen";
    public static final String SPAWNING = "minecraft:ominous_spawning";

    /** Note particle color values, passed as the x offset of a note particle. */
    public static final double NOTE_BLUE = 0.583;
    public static final double NOTE_CYAN = 0.75;
    public static final double NOTE_MAGENTA = 0.417;

    public static void init() {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            // Queued effects belong to a world that is gone.
            QUEUE.clear();
            // The counter resets together with the queue, so due ticks from the old server can
            // never be compared against the new count.
            ticks = 0L;
            // Per-server state of the rings and bosses is dropped with the server.
            Morgoth.reset();
            Megalovania.reset();
            Awakened.reset();
            VillagerRing.reset();
            ExtraRings.reset();
            DragonRing.reset();
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ticks++;
            if (QUEUE.isEmpty()) {
                return;
            }
            // Sweep once; anything that throws is dropped rather than
            // re-queued.
            for (int i = QUEUE.size() - 1; i >= 0; i--) {
                Step s = QUEUE.get(i);
                // Steps are compared with >=, so a step due at or before the current tick fires on
                // this sweep. With a delay of 0 it fires at the end of the tick in which it was
                // queued.
                if (ticks >= s.at) {
                    // The step is taken out before it runs, so an action that throws or re-queues
                    // itself can never fire twice from one entry.
                    QUEUE.remove(i);
                    try {
                        s.action.run();
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        });
    }

    /** Resolved particle type, or null for ids the registry does not have —
     * callers must treat null as "skip". */
    public static net.minecraft.class_2394 particle(String id) {
        // containsKey is needed because a cached miss is stored as null, and get alone could not
        // tell that apart from an id never seen.
        if (PARTICLES.containsKey(id)) {
            return PARTICLES.get(id);
        }
        net.minecraft.class_2394 resolved = null;
        Object got = net.minecraft.class_7923.field_41180.method_63535(
                net.minecraft.class_2960.method_60654(id));
        if (got instanceof net.minecraft.class_2394 desc) {
            resolved = desc;
        }
        // Both hits and misses are cached, so each id costs at most one registry lookup for the
        // life of the JVM. The cache is not cleared on server stop.
        PARTICLES.put(id, resolved);
        return resolved;
    }

    /** Resolved sound event, or null — same contract as {@link #particle}. */
    public static net.minecraft.class_3414 sound(String id) {
        if (SOUNDS.containsKey(id)) {
            return SOUNDS.get(id);
        }
        net.minecraft.class_3414 resolved = null;
        Object got = net.minecraft.class_7923.field_41172.method_63535(
                net.minecraft.class_2960.method_60654(id));
        if (got instanceof net.minecraft.class_3414 event) {
            resolved = event;
        }
        SOUNDS.put(id, resolved);
        return resolved;
    }

    /** A single note particle at a point; count 0 makes the x offset the
     * particle's color value. */
    public static void note(net.minecraft.class_3218 world, double x, double y, double z, double hue) {
        net.minecraft.class_2394 type = particle(NOTE);
        if (type == null || world == null) {
            return;
        }
        // The count is 0 here, so the offsets carry the note color instead of scatter. The 1.0
        // speed scales that value.
        world.method_65096(type, x, y, z, 0, hue, 0.0, 0.0, 1.0);
    }

    /** Note particles around a horizontal ring. */
    public static void noteRing(net.minecraft.class_3218 world, double cx, double cy, double cz,
            double radius, int points, double phase, double hue) {
        // The point count is clamped to the range 1 to MAX_POINTS, so zero or negative input still
        // gives one point at angle phase.
        int n = Math.max(1, Math.min(points, MAX_POINTS));
        for (int i = 0; i < n; i++) {
            // Points are evenly spaced. For example, with n = 4 and phase 0 the angles are 0, π/2,
            // π and 3π/2.
            double a = Math.PI * 2.0 * i / n + phase;
            note(world, cx + Math.cos(a) * radius, cy, cz + Math.sin(a) * radius, hue);
        }
    }

    /** Colored dust dots around a ring. {@code rgb} is a packed 0x00RRGGBB. */
    public static void dustRing(net.minecraft.class_3218 world, double cx, double cy, double cz,
            double radius, int points, double phase, int rgb, float scale) {
        if (world == null) {
            return;
        }
        net.minecraft.class_2390 dust;
        try {
            // The dust object is built once and reused for every point in the ring.
            dust = new net.minecraft.class_2390(rgb, scale);
        } catch (RuntimeException rejected) {
            // An invalid color or scale skips the effect instead of failing the caller.
            return;
        }
        int n = Math.max(1, Math.min(points, MAX_POINTS));
        for (int i = 0; i < n; i++) {
            double a = Math.PI * 2.0 * i / n + phase;
            // speed 0 keeps the dots in place so the circle stays a ring.
            world.method_65096(dust, cx + Math.cos(a) * radius, cy, cz + Math.sin(a) * radius,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** A world sound at a point, or nothing if the sound id is unknown. */
    public static void play(net.minecraft.class_3218 world, double x, double y, double z,
            String soundId, float volume, float pitch) {
        net.minecraft.class_3414 event = sound(soundId);
        if (event == null || world == null) {
            return;
        }
        // The null source entity means every nearby player hears the sound, including any player
        // who triggered it.
        world.method_43128(null, x, y, z, event, net.minecraft.class_3419.field_15248,
                volume, pitch);
    }

    /** A sound sent only to one player, played at that player's position. */
    public static void playFor(net.minecraft.class_3222 listener, String soundId,
            float volume, float pitch) {
        net.minecraft.class_3414 event = sound(soundId);
        if (event == null || listener == null) {
            return;
        }
        // The sound packet goes only to this player's connection, so no one else hears it. The
        // fixed seed 0 keeps the variation the same on every call.
        listener.field_13987.method_14364(new net.minecraft.class_2767(
                net.minecraft.class_6880.method_40223(event),
                net.minecraft.class_3419.field_15248,
                listener.method_23317(), listener.method_23318(), listener.method_23321(),
                volume, pitch, 0L));
    }

    /** A world sound at an entity's position; no-ops outside a server world. */
    public static void play(net.minecraft.class_1297 at, String soundId, float volume, float pitch) {
        if (at == null || !(at.method_73183() instanceof net.minecraft.class_3218 world)) {
            return;
        }
        play(world, at.method_23317(), at.method_23318(), at.method_23321(), soundId, volume, pitch);
    }

    /** Emit a particle by id, or do nothing if the id is unknown or the world
     * is null. */
    public static void dot(net.minecraft.class_3218 world, String particleId, double x, double y, double z,
            int count, double spread, double speed) {
        net.minecraft.class_2394 type = particle(particleId);
        if (type == null || world == null) {
            return;
        }
        // Only the upper bound is capped. A count of 0 or below is passed on to the world
        // unchanged.
        world.method_65096(type, x, y, z, Math.min(count, MAX_POINTS), spread, spread, spread, speed);
    }

    /** Full-control emit: explicit offsets + speed (particle velocity). */
    public static void dot(net.minecraft.class_3218 world, String particleId, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        net.minecraft.class_2394 type = particle(particleId);
        if (type == null || world == null) {
            return;
        }
        world.method_65096(type, x, y, z, Math.min(count, MAX_POINTS), dx, dy, dz, speed);
    }

    /** A horizontal ring of stationary particle points at height {@code cy}. */
    public static void ring(net.minecraft.class_3218 world, String particleId, double cx, double cy, double cz,
            double radius, int points) {
        ring(world, particleId, cx, cy, cz, radius, points, 0.0, 0.0);
    }

    /** Ring with a phase offset and a vertical lift; repeated calls with
     * advancing phase read as rotation. */
    public static void ring(net.minecraft.class_3218 world, String particleId, double cx, double cy, double cz,
            double radius, int points, double phase, double rise) {
        net.minecraft.class_2394 type = particle(particleId);
        if (type == null || world == null) {
            return;
        }
        int n = Math.max(1, Math.min(points, MAX_POINTS));
        for (int i = 0; i < n; i++) {
            double a = Math.PI * 2.0 * i / n + phase;
            double x = cx + Math.cos(a) * radius;
            double z = cz + Math.sin(a) * radius;
            world.method_65096(type, x, cy + rise, z, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** A filled disc: concentric rings out to {@code radius}. */
    public static void disc(net.minecraft.class_3218 world, String particleId, double cx, double cy, double cz,
            double radius, int rings) {
        // For example, with radius 4 and rings 2 the rings sit at radii 2 and 4 with 10 and 20
        // points. Each ring is rotated by k·0.4 so the points do not line up along one ray.
        int r = Math.max(1, rings);
        for (int k = 1; k <= r; k++) {
            double rr = radius * k / r;
            // Every ring gets at least 6 points, so the small inner rings still read as circles.
            ring(world, particleId, cx, cy, cz, rr, Math.max(6, (int) (rr * 5)), k * 0.4, 0.0);
        }
    }

    /** A domed half-sphere of rings, rising from {@code cy}. */
    public static void dome(net.minecraft.class_3218 world, String particleId, double cx, double cy, double cz,
            double radius, int rings) {
        int r = Math.max(1, rings);
        for (int i = 0; i < r; i++) {
            // t runs from 0 up to but never reaching 1, so the top ring sits below the apex at a
            // lift of radius·(r−1)/r.
            double t = (double) i / r;
            double lift = radius * t;
            // The ring radius follows a quarter circle, √(1−t²). For example, at t = 0.5 with
            // radius 4 the ring radius is about 3.46 at a lift of 2.
            double ringR = radius * Math.sqrt(Math.max(0.0, 1.0 - t * t));
            ring(world, particleId, cx, cy, cz, ringR, Math.max(6, (int) (ringR * 4)), t * 3.0, lift);
        }
    }

    /** A double helix rising by {@code height}, {@code turns} around. */
    public static void helix(net.minecraft.class_3218 world, String particleId, double cx, double cy, double cz,
            double radius, double height, double turns, int points) {
        net.minecraft.class_2394 type = particle(particleId);
        if (type == null || world == null) {
            return;
        }
        // Each step emits two points, so n is capped at MAX_POINTS/2 to keep the total within
        // MAX_POINTS. The minimum of 2 keeps the n−1 division nonzero.
        int n = Math.max(2, Math.min(points, MAX_POINTS / 2));
        for (int i = 0; i < n; i++) {
            // t goes from 0 to 1 inclusive, so the first and last points land exactly at cy and
            // cy+height.
            double t = (double) i / (n - 1);
            double a = Math.PI * 2.0 * turns * t;
            double y = cy + height * t;
            world.method_65096(type, cx + Math.cos(a) * radius, y, cz + Math.sin(a) * radius, 1, 0.0, 0.0, 0.0, 0.0);
            // The second strand is the first one mirrored through the axis, which places it half a
            // turn out of phase.
            world.method_65096(type, cx - Math.cos(a) * radius, y, cz - Math.sin(a) * radius, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** A straight line of particle points from a start along a direction — a
     * beam, a sweep, a trail. */
    public static void beam(net.minecraft.class_3218 world, String particleId, double sx, double sy, double sz,
            net.minecraft.class_243 dir, double length, double step) {
        net.minecraft.class_2394 type = particle(particleId);
        if (type == null || world == null || dir == null) {
            return;
        }
        // The direction is normalized, so only its heading matters and length is measured in
        // blocks. A zero vector is not checked for here.
        net.minecraft.class_243 d = dir.method_1029();
        // The step has a floor of 0.25, which keeps a zero or negative step from looping without
        // end. For example, length 10 at step 0.5 gives 21 points.
        double span = Math.max(0.25, step);
        int emitted = 0;
        for (double t = 0.0; t <= length && emitted < MAX_POINTS; t += span, emitted++) {
            world.method_65096(type, sx + d.field_1352 * t, sy + d.field_1351 * t,
                    sz + d.field_1350 * t, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** A spiraling column — rings that tighten as they rise and advance with
     * {@code phase}, with core particles up the middle. */
    public static void vortex(net.minecraft.class_3218 world, String ringParticle, String coreParticle,
            double cx, double cy, double cz, double height, double baseRadius, double phase) {
        int rings = 10;
        for (int k = 0; k < rings; k++) {
            // With 10 rings, t goes from 0 to 1 in steps of 1/9.
            double t = (double) k / (rings - 1);
            double y = cy + height * t;
            // The radius tapers linearly to 38% of baseRadius at the top ring.
            double r = baseRadius * (1.0 - t * 0.62);
            // The height is passed as rise rather than as cy, so the ring helper adds the lift.
            ring(world, ringParticle, cx, cy, cz, r, 9, phase + t * 2.4, height * t);
            if (k % 3 == 0) {
                dot(world, coreParticle, cx, y, cz, 2, 0.12, 0.02);
            }
        }
    }

    /** A ring expanding outward from the point, one step per tick. */
    public static void shockwave(net.minecraft.class_3218 world, String particleId,
            double cx, double cy, double cz, double finalRadius, int steps) {
        // Steps are capped at 20, so a shockwave takes at most 20 queue slots and lasts at most 20
        // ticks.
        int n = Math.max(1, Math.min(steps, 20));
        for (int k = 1; k <= n; k++) {
            double radius = finalRadius * k / n;
            int points = Math.max(8, (int) (radius * 4));
            // The radius is reused as the phase, so each successive ring is rotated by a different
            // amount.
            after(k, () -> ring(world, particleId, cx, cy, cz, radius, points, radius, 0.0));
        }
    }

    /** A wind-up: a ring shrinking inward to the point, the mirror of a
     * shockwave. */
    public static void windUp(net.minecraft.class_3218 world, String particleId,
            double cx, double cy, double cz, double startRadius, int steps) {
        int n = Math.max(1, Math.min(steps, 20));
        for (int k = 0; k < n; k++) {
            // Here k starts at 0, so the first ring is drawn at the full start radius on the next
            // sweep, and the last ring is at startRadius/n.
            double radius = startRadius * (1.0 - (double) k / n);
            int points = Math.max(6, (int) (radius * 4));
            // The radius has a floor of 0.2 so the final ring never collapses into a single point.
            after(k, () -> ring(world, particleId, cx, cy, cz, Math.max(0.2, radius), points, radius, 0.2));
        }
    }

    /** Repeated bursts of a particle over a spot, one every two ticks. */
    public static void linger(net.minecraft.class_3218 world, String particleId, double cx, double cy, double cz,
            double spread, int pulses, int perPulse) {
        // Pulses are capped at 40, so the effect uses at most 40 queue slots and runs for 80
        // ticks.
        int n = Math.max(1, Math.min(pulses, 40));
        for (int i = 1; i <= n; i++) {
            after(i * 2, () -> dot(world, particleId, cx, cy + 0.4, cz, perPulse,
                    spread * 0.5, 0.3, spread * 0.5, 0.01));
        }
    }

    /** Marks a target: a ring at its feet and a few particles near its head. */
    public static void mark(net.minecraft.class_3218 world, String particleId, net.minecraft.class_1309 target, int rate) {
        if (target == null) {
            return;
        }
        // The ring gets at least 6 points whatever rate is passed in.
        ring(world, particleId, target.method_23317(), target.method_23318() + 0.1, target.method_23321(), 0.85, Math.max(6, rate));
        dot(world, particleId, target.method_23317(), target.method_23318() + target.method_17682() * 0.9,
                target.method_23321(), 3, 0.15, 0.01);
    }

    /** Queue an effect to fire {@code delay} ticks from now (1 tick = 0.05s). */
    public static void after(int delay, Runnable action) {
        // The cap is checked before adding, so the queue never holds more than MAX_QUEUED steps. A
        // null action is dropped and is never run later.
        if (action == null || QUEUE.size() >= MAX_QUEUED) {
            return; // queue is saturated; drop rather than grow without bound
        }
        // The due tick is absolute against the shared counter, so a negative delay is clamped to
        // fire on the next sweep. For example, at ticks = 100 a delay of 5 is due when ticks
        // reaches 105.
        QUEUE.add(new Step(ticks + Math.max(0, delay), action));
    }

    /** How many more queued effects fit before {@link #after} starts dropping
     * them silently. */
    public static int headroom() {
        return Math.max(0, MAX_QUEUED - QUEUE.size());
    }

    private static final class Step {
        final long at;
        final Runnable action;

        Step(long at, Runnable action) {
            this.at = at;
            this.action = action;
        }
    }
}
