package com.sellara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1671;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9284;
import net.minecraft.class_9304;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * The Sound Ring.
 *
 * Its second tier unlocks once its holder has killed a Warden and hands over
 * the V2 materials. It hears: apart from players, it only lights up what has
 * moved recently.
 *
 * Abilities (tier 2 and up):
 *   1 Warden's Melody - targeted sonic blast
 *   2 Rejuvenate (V2) / Encore (V3) - resistance + regen / ends the other cooldowns
 *   3 Eardrum Burster - mass slowness / blindness
 *   4 Eye Jam - leaves a glowing decoy bearing your name
 *   5 Dimension Shift - pulls up to three nearby players to you
 *   6 Acoustic Glide (V3-only) - a winged ride that can be boosted
 *
 * Base rings use slots 1-3 for Repulsing Rhythm, Rejuvenate and Stunning Rhythm.
 *
 * Charge the Guitar (hold, release) for a bolt that glows its target.
 */
public final class SoundRing {

    private SoundRing() {}

    // ---- charge ----
    private static final int BOLT_CHARGE_TICKS = 40;
    private static final int BOLT_MIN_TICKS = 6;
    private static final float BOLT_MIN_SCALE = 0.25f;
    private static final float BOLT_DAMAGE = 9.0f;      // at full charge, tier 1

    // ---- tools / sight ----
    private static final int ENCORE_SLOT = 2;
    private static final int BOLT_GLOW_SECONDS = 10;
    private static final double BOLT_RANGE = 40.0;
    private static final int REPULSE_COOLDOWN = 300;
    private static final int REJUVENATE_COOLDOWN = 600;
    private static final int STUN_COOLDOWN = 900;
    private static final double REVEAL_RADIUS = 40.0;
    // it lights up what moves. a mob in range is only visible if it moved
    // within the last STILL_TICKS.
    private static final double MOVING_THRESHOLD = 0.003;
    private static final int STILL_TICKS = 60;

    // entity marks: named scoreboard teams that colour the glow outline.
    private static final String SEEN_PLAYER_TEAM = "rop_seen_player";
    private static final String SEEN_MOB_TEAM = "rop_seen_mob";

    /**
     * Keyed by entity UUID, with the value being the tick an entity was last seen moving. Entries
     * are pruned in tickPassive every 200 ticks.
     */
    private static final Map<UUID, Long> LAST_MOVED = new java.util.HashMap<>();
    // entity names we marked, with the team they had before, so an unmark can restore it
    private static final java.util.Map<String, String> MARKED = new java.util.HashMap<>();
    // names of the entities lit since the last reconcile. this set is only
    // used to find what needs switching off.
    private static final java.util.Set<String> LIT_NOW = new java.util.HashSet<>();

    // ---- cooldowns ----
    private static final java.util.Map<UUID, Long> COOLDOWN = new HashMap<>();

    private static final java.util.Map<UUID, Integer> CHARGE = new HashMap<>();

    // ---- illusions and glide ----
    private static final java.util.Map<class_1297, Long> ILLUSIONS = new HashMap<>();
    private static final java.util.Map<UUID, Boolean> GLIDING = new HashMap<>();
    private static final java.util.Map<UUID, Integer> BOOSTS = new HashMap<>();
    private static final String WING_NAME = "Echo Wings";
    // tick when a glider took off; landing is only acted on after GLIDE_GRACE.
    private static final java.util.Map<java.util.UUID, Long> GLIDE_START = new HashMap<>();
    private static final int GLIDE_BOOSTS = 3;
    private static final long GLIDE_GRACE = 20;  // ticks airborne before landing ends the glide

    public static final String[] V2_MATERIALS = {
            "minecraft:music_disc_otherside", "minecraft:music_disc_5",
            "minecraft:sculk_shrieker", "minecraft:sculk_sensor",
            "minecraft:sculk_sensor", "minecraft:sculk_sensor"
    };
    public static final String[] V3_MATERIALS = {
            "minecraft:music_disc_pigstep", "sellara:guitar_pick",
            "minecraft:echo_shard", "minecraft:echo_shard",
            "minecraft:echo_shard", "minecraft:echo_shard",
            "minecraft:diamond_block", "minecraft:diamond_block"
    };

    private static long ticks = 0;

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(SoundRing::ensureTeams);
        // Before the server saves and stops, every mark is taken off and its target put back on
        // its own team, since the marks themselves are not kept.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            LIT_NOW.clear();
            reconcileMarks(server);
        });

        // ---- passive: permanent blindness, and reveal what moves ----
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ticks++;
            for (class_3222 player : server.method_3760().method_14571()) {
                if (RingPowers.typeOf(player) != RingItem.RingType.SOUND) continue;
                if (Sauron.isRingLocked(player)) continue;
                tickPassive(player);
            }
            // every 5 ticks, unmark anything that was not lit since the last pass
            if (ticks % 5 == 0) reconcileMarks(server);
            Megalovania.tick();
            tickCharges(server);
            tickIllusions();
            tickGliders(server);
        });

        // ---- on death, strip the wings and forget the glide ----
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amt) -> {
            if (entity instanceof class_3222 player) {
                stripWings(player);
                java.util.UUID id = entity.method_5667();
                GLIDING.remove(id);
                GLIDE_START.remove(id);
                BOOSTS.remove(id);
            }
            // Always returns true, so this hook never prevents a death. It only cleans up the
            // wings and glide state.
            return true;
        });

        // ---- the V2 gate: a Sound Ring holder kills a Warden ----
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            class_1297 killer = source.method_5529();
            if (!(killer instanceof class_3222 player)) return;
            if (RingPowers.typeOf(player) != RingItem.RingType.SOUND) return;
            class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
            // Matched by registry id. Only a Sound Ring holder who lands the killing blow sets the
            // flag.
            if (id != null && id.toString().equals("minecraft:warden")) {
                player.setAttached(SellaRa.WARDEN_SLAIN, true);
                player.method_7353(class_2561.method_43471("sellara.sound.warden_slain")
                        .method_27692(class_124.field_1075), false);
            }
        });
    }

    // =================== passive ===================

    private static void tickPassive(class_3222 player) {
        // Sound Ring holders never suffer Darkness, but are always blind.
        Effects.clear(player, "darkness");
        Effects.ensureInfinite(player, "blindness", 0);

        // EchoSight runs on the same five-tick schedule as the reveal.
        if (ticks % 5 == 0) EchoSight.tick(player);

        // keep a guitar on you so the instrument is never far
        if (ticks % 20 == 0 && !player.method_31548().method_7379(new class_1799(RingItems.GUITAR))) {
            player.method_31548().method_7398(new class_1799(RingItems.GUITAR));
        }

        // the reveal runs every 5 ticks
        if (ticks % 5 != 0) return;

        class_3218 level = player.method_51469();

        // forget anything that has been still too long
        if (ticks % 200 == 0) {
            // Entries older than four times STILL_TICKS (240 ticks) are dropped. That is well past
            // the 60-tick visibility window, so pruning never hides something that would still be
            // lit.
            LAST_MOVED.values().removeIf(t -> ticks - t > STILL_TICKS * 4);
        }

        for (class_1309 e : livingWithin(level, player.method_23317(), player.method_23318(), player.method_23321(),
                REVEAL_RADIUS, player)) {
            class_243 motion = e.method_18798();
            // Compares squared speed with MOVING_THRESHOLD, which avoids a square root. 0.003 is
            // about 0.055 blocks per tick.
            boolean moving = motion.field_1352 * motion.field_1352 + motion.field_1351 * motion.field_1351
                    + motion.field_1350 * motion.field_1350 > MOVING_THRESHOLD;
            // Shadow-ring players count as moving even when still, so they stay lit like anything
            // else that makes noise.
            boolean noisy = (e instanceof class_1657 p && RingPowers.typeOf(p) == RingItem.RingType.SHADOW);
            if (moving || noisy) {
                LAST_MOVED.put(e.method_5667(), ticks);
            }
            boolean isPlayer = e instanceof class_1657;
            Long moved = LAST_MOVED.get(e.method_5667());
            // Players are always lit in range. Mobs are lit only if they moved within the last
            // STILL_TICKS ticks (60, three seconds).
            if (!isPlayer && (moved == null || ticks - moved > STILL_TICKS)) continue;
            light(level, e);
        }
    }

    /**
     * Lights a target through walls: a hidden glow, and a colour team so
     * players and mobs get different outline colours.
     */
    private static void light(class_3218 level, class_1309 target) {
        // top up the hidden glow before it runs low
        class_1293 glow = Effects.instance(target, "glowing");
        // A hidden 60-tick glow is given again only when the current one has fewer than 25 ticks
        // left. This stops the effect from being reapplied every pass but still keeps it unbroken.
        if (glow == null || glow.method_5584() < 25) Effects.giveHidden(target, "glowing", 60, 0);

        // the outline colour comes from the team: blue for players, red for mobs.
        class_2995 board = level.method_8503().method_3845();
        class_268 team = board.method_1153(
                target instanceof class_1657 ? SEEN_PLAYER_TEAM : SEEN_MOB_TEAM);
        if (team == null) return;
        // Scoreboard team entries use a player's name but an entity's UUID string, and the same
        // key is used again in unmark.
        String name = target instanceof class_1657 ? target.method_5477().getString() : target.method_5667().toString();
        LIT_NOW.add(name);
        // Only the first marking records the previous team. Marking again would save our own mark
        // team as the one to restore.
        if (MARKED.containsKey(name)) return;   // already coloured, leave it

        class_268 from = board.method_1164(name);
        // An empty string means the target had no team, and unmark reads it as "nothing to
        // restore".
        MARKED.put(name, from == null ? "" : from.method_1197());
        board.method_1172(name, team);
    }

    /**
     * Turns off any mark whose target was not lit since the last pass, and
     * puts it back on the team it had before.
     */
    private static void reconcileMarks(MinecraftServer server) {
        // With no marks, the lit set is just cleared so it cannot grow between passes.
        if (MARKED.isEmpty()) {
            LIT_NOW.clear();
            return;
        }
        class_2995 board = server.method_3845();
        java.util.Iterator<java.util.Map.Entry<String, String>> it = MARKED.entrySet().iterator();
        while (it.hasNext()) {
            java.util.Map.Entry<String, String> e = it.next();
            // A name lit during this five-tick window keeps its mark. Every other name is unmarked
            // and forgotten.
            if (LIT_NOW.contains(e.getKey())) continue;  // still lit, leave it
            unmark(board, e.getKey(), e.getValue());
            it.remove();
        }
        LIT_NOW.clear();
    }

    private static void unmark(class_2995 board, String name, String prevTeam) {
        // pull the entry off our mark teams first, which clears the colour
        class_268 current = board.method_1164(name);
        // The entry is removed only if it is still on one of our mark teams, so a team change made
        // by someone else in the meantime is not undone.
        if (current != null && (current.method_1197().equals(SEEN_PLAYER_TEAM) || current.method_1197().equals(SEEN_MOB_TEAM))) {
            board.method_1157(name, current);
        }
        if (prevTeam == null || prevTeam.isEmpty()) return;   // a colourless target has no team of its own
        class_268 before = board.method_1153(prevTeam);
        if (before != null) board.method_1172(name, before);
        // if that team vanished in the meantime, the entry is left with
        // none, no colour
    }

    public static void stopWatching(class_3222 viewer) {
        if (viewer == null) return;
        // marks are managed server-wide, so there is nothing to release per viewer
    }

    /**
     * Creates the mark teams, empties them and forgets all marks. Runs when
     * the server starts.
     */
    public static void ensureTeams(MinecraftServer server) {
        class_2995 board = server.method_3845();
        // Marks and lit names from the previous run are forgotten here. Leftover entries are also
        // removed from the teams inside ensureTeam.
        MARKED.clear();
        LIT_NOW.clear();
        ensureTeam(board, SEEN_PLAYER_TEAM, class_124.field_1078);
        ensureTeam(board, SEEN_MOB_TEAM, class_124.field_1061);
    }

    private static void ensureTeam(class_2995 board, String name, class_124 colour) {
        class_268 team = board.method_1153(name);
        // Creates the team if it is missing, so team is never null below.
        if (team == null) team = board.method_1171(name);
        // empty it of entries left over from an earlier session
        for (String player : new java.util.ArrayList<>(team.method_1204())) {
            board.method_1157(player, team);
        }
        team.method_1141(colour);
        // Turns on seeing friendly invisibles for the team.
        team.method_1135(true);
    }

    // =================== Guitar charge ===================

    /**
     * Arms the Guitar. {@link #tickCharge} drives the gather effect until
     * release.
     */
    public static void startCharge(class_3222 player) {
        if (RingPowers.typeOf(player) != RingItem.RingType.SOUND) return;
        CHARGE.put(player.method_5667(), 0);
        Vfx.play(player, "minecraft:block.note_block.guitar", 0.8f, 0.6f);
        // tell the client a charge has started
        ServerPlayNetworking.send(player, new ChargePayload(0));
    }

    // drop charges whose player went offline or stopped using the Guitar
    private static void tickCharges(MinecraftServer server) {
        if (CHARGE.isEmpty()) return;
        for (java.util.UUID id : new java.util.ArrayList<>(CHARGE.keySet())) {
            class_3222 player = server.method_3760().method_14602(id);
            if (player == null) { CHARGE.remove(id); continue; }
            // A charge ends when the player stops using an item or switches off the Guitar.
            // stopCharging also tells the client.
            if (!player.method_6115() || !player.method_6030().method_31574(RingItems.GUITAR)) {
                stopCharging(player);
            }
        }
    }

    /** Drops the stored charge and tells the client. */
    public static void stopCharging(class_3222 player) {
        if (player == null) return;
        // A false return means there was no stored charge, so no message is sent twice.
        if (CHARGE.remove(player.method_5667()) == null) return;
        ServerPlayNetworking.send(player, new ChargePayload(-1));
    }

    public static void tickCharge(class_3222 player, int totalTicks) {
        if (RingPowers.typeOf(player) != RingItem.RingType.SOUND) return;
        // Percent is capped at 100. For example, 20 of 40 ticks gives 50, and 60 ticks still gives
        // 100.
        int percent = (int) Math.min(100, 100.0 * totalTicks / BOLT_CHARGE_TICKS);
        Integer before = CHARGE.get(player.method_5667());
        // Read before the put below, so the full-charge burst fires only on the tick the charge
        // reaches 100.
        boolean wasFull = before != null && before >= 100;
        CHARGE.put(player.method_5667(), percent);

        // send the charge only when the percent changes, not once a tick
        if (before == null || before != percent) {
            ServerPlayNetworking.send(player, new ChargePayload(percent));
        }

        class_3218 level = player.method_51469();
        class_243 look = player.method_5720();
        double px = player.method_23317() + look.field_1352 * 2.0;
        double py = player.method_23318() + 1.0;
        double pz = player.method_23321() + look.field_1350 * 2.0;

        if (totalTicks % 3 == 0) {
            // The note ring shrinks as the charge rises: radius 1.2 at 0 percent, about 0.28 at
            // 100 percent. Dividing by 130 keeps it from reaching zero.
            double r = 1.2 * (1.0 - percent / 130.0);
            Vfx.noteRing(level, px, py, pz, r, 3, totalTicks * 0.5, 0.583);
        }
        if (percent >= 100 && !wasFull) {
            Vfx.dome(level, "minecraft:sculk_charge_pop", px, py - 0.4, pz, 1.1, 4);
            Vfx.play(level, px, py, pz, "minecraft:block.amethyst_block.chime", 1.2f, 1.9f);
        } else if (totalTicks % 5 == 0 && percent < 100) {
            // play the theme note by note while the charge fills
            Megalovania.phrase(level.method_8503(),
                    player, totalTicks / 5, 1, 0, false);
        }
    }

    /** @param heldTicks how long the guitar was held before release. */
    public static void releaseCharge(class_3222 player, int heldTicks) {
        // The client display is cleared even when the ring check below fails.
        CHARGE.remove(player.method_5667());
        // clear the client's charge display
        ServerPlayNetworking.send(player, new ChargePayload(-1));
        if (RingPowers.typeOf(player) != RingItem.RingType.SOUND) return;
        // A release of fewer than 6 ticks fizzles with no bolt and no cooldown.
        if (heldTicks < BOLT_MIN_TICKS) {
            player.method_7353(class_2561.method_43471("sellara.sound.fizzle")
                    .method_27692(class_124.field_1080), true);
            Vfx.play(player, "minecraft:block.note_block.bass", 0.6f, 0.5f);
            return;
        }
        float scale = Math.min(1.0f, heldTicks / (float) BOLT_CHARGE_TICKS);
        float floor = BOLT_MIN_SCALE;
        // Power runs from 0.25 up to 1. For example, 20 held ticks gives a scale of 0.5 and a
        // power of 0.625. At tier 1 that is 9 times 0.625, about 5.6 damage.
        float power = floor + (1.0f - floor) * scale;
        fireBolt(player, power);
    }

    private static void fireBolt(class_3222 player, float power) {
        class_3218 level = player.method_51469();
        class_243 look = player.method_5720();
        double sx = player.method_23317();
        double sy = player.method_23318() + 1.2;
        double sz = player.method_23321();

        class_1309 hit = null;
        double traveled = BOLT_RANGE;
        // Steps one block at a time up to 40, and hits the first living entity within 1.3 of a
        // step. The order of entities is whatever the world query returns.
        for (double step = 1; step <= BOLT_RANGE; step += 1.0) {
            double x = sx + look.field_1352 * step;
            double y = sy + look.field_1351 * step;
            double z = sz + look.field_1350 * step;
            // a visible bolt you can track, the trail narrows on a small charge
            double spread = 0.28 * (0.4 + power);
            double swirl = step * 1.1;
            if (step % 2 == 0) {
                Vfx.note(level, x + Math.cos(swirl) * spread, y + Math.sin(swirl) * spread, z, 0.583);
            }
            if (step % 4 == 0) Vfx.dot(level, "minecraft:sculk_soul", x, y, z, 1, 0.05, 0.05, 0.05, 0);
            List<class_1309> here = livingWithin(level, x, y, z, 1.3, player);
            if (!here.isEmpty()) {
                hit = here.get(0);
                traveled = step;
                break;
            }
        }

        Vfx.play(level, sx, sy, sz, "minecraft:block.note_block.guitar", 1.4f, 0.5f + power);
        if (hit == null) {
            player.method_7353(class_2561.method_43471("sellara.sound.bolt_miss")
                    .method_27692(class_124.field_1080), true);
            return;
        }

        int tier = tierOf(player);
        // Tier 2 and up peaks at 13 damage instead of 9. The glow lasts 15 seconds instead of 10.
        float peak = tier >= 2 ? 13.0f : BOLT_DAMAGE;
        float damage = peak * power;
        // glow for a moment regardless of how hard you hit
        int seconds = tier >= 2 ? 15 : BOLT_GLOW_SECONDS;
        hit.method_64397(level, level.method_48963().method_48802(player), damage);
        Effects.give(hit, "glowing", seconds, 0);

        double hx = hit.method_23317(), hy = hit.method_23318() + 1.0, hz = hit.method_23321();
        int rings = 3;
        for (int i = 1; i <= rings; i++) {
            double r = (1.0 + 2.0 * power) * i / rings;
            // At least 4 notes per ring. At full power the outer ring has radius 3 and 9 notes.
            int count = Math.max(4, (int) (r * 3));
            Vfx.after(i, () -> Vfx.noteRing(level, hx, hy, hz, r, count, r, 0.583));
        }
        // a few notes of the theme, more for a bigger charge
        Megalovania.phrase(level.method_8503(),
                player, 0, 2 + (int) (power * 3), 0, false);
        Vfx.dot(level, "minecraft:sculk_charge_pop", hx, hy, hz, (int) (6.0 + 10.0 * power), 0.3, 0.05);
        Vfx.play(level, hx, hy, hz, "minecraft:entity.warden.sonic_boom", 0.7f * power, 1.6f);
        // Damage is shown halved and rounded, so the number is in hearts.
        player.method_7353(class_2561.method_43469("sellara.sound.bolt_hit",
                hit.method_5476(), String.format("%.0f", damage / 2.0f))
                .method_27692(class_124.field_1075), true);
    }

    // =================== abilities ===================

    public static boolean onAbility(class_3222 player, int slot, boolean sneaking) {
        if (RingPowers.typeOf(player) != RingItem.RingType.SOUND) return false;
        int tier = tierOf(player);

        // base rings: the original three
        if (tier == 1) {
            return baseAbility(player, slot);
        }

        switch (slot) {
            case 1 -> { if (onCooldown(player, 1, 240)) return true; wardenMelody(player); }
            case 2 -> {
                if (tier >= 3) {
                    // Encore: ends the other cooldowns.
                    if (onCooldown(player, 2, 1600)) return true;
                    encore(player);
                } else {
                    if (onCooldown(player, 2, 480)) return true;
                    Effects.give(player, "regeneration", 8, 2);
                    Effects.give(player, "resistance", 8, 2);
                    player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14709, class_3419.field_15248, 1.2f, 1.9f);
                    player.method_7353(class_2561.method_43471("sellara.sound.rejuvenate")
                            .method_27692(class_124.field_1060), true);
                }
            }
            case 3 -> { if (onCooldown(player, 3, 720)) return true; eardrumBurster(player); }
            case 4 -> { if (onCooldown(player, 4, 480)) return true; eyeJam(player); }
            case 5 -> { if (onCooldown(player, 5, 600)) return true; dimensionShift(player); }
            // Slot 6 has no cooldown. It returns true without acting below tier 3, so the press is
            // treated as handled.
            case 6 -> { if (tier < 3) return true; acousticGlide(player); }
            // A false return means the slot is not one of this ring's.
            default -> { return false; }
        }
        return true;
    }

    private static boolean baseAbility(class_3222 player, int slot) {
        switch (slot) {
            case 1 -> { if (onCooldown(player, 1, REPULSE_COOLDOWN)) return true; repulsingRhythm(player); }
            case 2 -> {
                if (onCooldown(player, 2, REJUVENATE_COOLDOWN)) return true;
                Effects.give(player, "regeneration", 5, 1);
                Effects.give(player, "resistance", 5, 1);
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14709, class_3419.field_15248, 1.0f, 1.8f);
                player.method_7353(class_2561.method_43471("sellara.sound.rejuvenate")
                        .method_27692(class_124.field_1060), true);
            }
            case 3 -> { if (onCooldown(player, 3, STUN_COOLDOWN)) return true; stunningRhythm(player); }
            default -> { return false; }
        }
        return true;
    }

    // ---- the Warden's tools ----

    /**
     * A Warden-style targeted blast. It only lands on something along your
     * line of sight within 40 blocks.
     */
    private static void wardenMelody(class_3222 player) {
        class_3218 level = player.method_51469();
        class_243 look = player.method_5720();
        double reach = 40.0;

        class_1309 target = null;
        for (double step = 1; step <= reach; step += 1.0) {
            double x = player.method_23317() + look.field_1352 * step, y = player.method_23320() + look.field_1351 * step,
                    z = player.method_23321() + look.field_1350 * step;
            Vfx.dot(level, "minecraft:sculk_charge_pop", x, y, z, 1, 0.06, 0.06, 0.06, 0);
            Vfx.note(level, x, y + 0.25, z, 0.75);
            List<class_1309> hit = livingWithin(level, x, y, z, 1.6, player);
            if (!hit.isEmpty()) { target = hit.get(0); break; }
        }
        if (target == null) {
            player.method_7353(class_2561.method_43471("sellara.sound.no_target")
                    .method_27692(class_124.field_1080), true);
            return;
        }

        // Damage is 16 plus up to 6, so from 16 to just under 22.
        float damage = 16.0f + level.method_8409().method_43057() * 6.0f;
        target.method_64397(level, level.method_48963().method_48802(player), damage);
        Effects.give(target, "blindness", 15, 0);
        target.method_18800(look.field_1352 * 6.5, 1.4, look.field_1350 * 6.5);
        // The velocity flag together with the packet sent to a player makes the launch show up
        // right away on their client.
        target.field_64356 = true;
        if (target instanceof class_3222 sp) sp.field_13987.method_14364(new class_2743(sp));

        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14978, class_3419.field_15248, 1.8f, 0.4f);
        player.method_7353(class_2561.method_43469("sellara.sound.warden_melody", target.method_5476())
                .method_27692(class_124.field_1075), true);
    }

    // ---- tier 2+ tools ----

    private static void eardrumBurster(class_3222 player) {
        class_3218 level = player.method_51469();
        int hit = 0;
        for (class_1309 e : livingWithin(level, player.method_23317(), player.method_23318(), player.method_23321(), 12.0, player)) {
            Effects.give(e, "slowness", 8, 9);
            Effects.give(e, "blindness", 8, 0);
            hit++;
        }
        Vfx.shockwave(level, "minecraft:sculk_charge_pop", player.method_23317(), player.method_23318() + 0.2, player.method_23321(), 9.0, 8);
        // and a cloud held close around you
        Vfx.dome(level, "minecraft:sculk_soul", player.method_23317(), player.method_23318(), player.method_23321(), 4.0, 6);
        Vfx.linger(level, "minecraft:sculk_soul", player.method_23317(), player.method_23318(), player.method_23321(), 4.0, 10, 3);
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14978, class_3419.field_15248, 2.0f, 0.3f);
        player.method_7353(class_2561.method_43469("sellara.sound.stun", hit)
                .method_27692(class_124.field_1075), true);
    }

    private static void eyeJam(class_3222 player) {
        class_3218 level = player.method_51469();
        // leave a glowing, invulnerable armor stand bearing your name where you stand
        class_1299<?> stand =
                class_7923.field_41177.method_63535(class_2960.method_60654("minecraft:armor_stand"));
        // Either lookup can fail, and the ability then does nothing. Its cooldown has already
        // started.
        if (stand == null) return;
        class_1297 illusion = stand.method_5883(level, class_3730.field_16461);
        if (illusion == null) return;
        illusion.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), 0);
        illusion.method_5665(player.method_5476());
        illusion.method_5880(true);
        illusion.method_5834(true);
        illusion.method_5684(true);
        level.method_8649(illusion);
        // The illusion expires 160 ticks later and is removed by tickIllusions. It is also removed
        // sooner if it dies.
        ILLUSIONS.put(illusion, ticks + 160); // eight seconds

        Vfx.helix(level, "minecraft:sculk_soul", player.method_23317(), player.method_23318(), player.method_23321(), 0.9, 2.4, 2.5, 24);
        Vfx.dome(level, "minecraft:sculk_charge_pop", player.method_23317(), player.method_23318(), player.method_23321(), 2.0, 5);
        player.method_7353(class_2561.method_43471("sellara.sound.eye_jam")
                .method_27692(class_124.field_1075), true);
    }

    /**
     * Pulls up to three players within 50 blocks to your position.
     */
    private static void dimensionShift(class_3222 player) {
        class_3218 level = player.method_51469();
        List<class_1309> nearby = livingWithin(level, player.method_23317(), player.method_23318(), player.method_23321(), 50.0, player);
        int pulled = 0;
        for (class_1309 e : nearby) {
            // At most three players are pulled. Other living entities are skipped and do not count
            // toward the three.
            if (pulled >= 3) break;
            if (!(e instanceof class_3222 victim)) continue;
            Vfx.dome(level, "minecraft:sculk_charge_pop", victim.method_23317(), victim.method_23318(), victim.method_23321(), 1.6, 4);
            Vfx.noteRing(level, victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(), 0.9, 5, 0, 0.583);
            victim.method_48105(level, player.method_23317(), player.method_23318(), player.method_23321(), java.util.Set.of(),
                    victim.method_36454(), victim.method_36455(), true);
            victim.method_7353(class_2561.method_43469("sellara.sound.shifted_victim", player.method_5476())
                    .method_27692(class_124.field_1075), false);
            pulled++;
        }
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 1.4f, 0.5f);
        player.method_7353(class_2561.method_43469("sellara.sound.dimension_shift", pulled)
                .method_27692(class_124.field_1075), true);
    }

    // ---- Encore ----

    /**
     * Ends every other cooldown and grants a burst of buffs.
     */
    private static void encore(class_3222 player) {
        // Only keys built from this player's UUID match, so other players' cooldowns are never
        // touched.
        COOLDOWN.keySet().removeIf(key -> ownedBy(key, player));
        // clear the client side cooldown clocks so the ability boxes clear instantly
        ServerPlayNetworking.send(player, new CooldownPayload((byte) 1, 0));
        ServerPlayNetworking.send(player, new CooldownPayload((byte) 3, 0));
        ServerPlayNetworking.send(player, new CooldownPayload((byte) 4, 0));
        ServerPlayNetworking.send(player, new CooldownPayload((byte) 5, 0));
        Effects.give(player, "speed", 20, 1);
        Effects.give(player, "strength", 20, 1);
        Effects.give(player, "resistance", 20, 1);
        Effects.give(player, "regeneration", 20, 1);
        class_3218 level = player.method_51469();
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
        // an explosion burst on your own position and a cloud around you
        Vfx.dot(level, "minecraft:explosion_emitter", x, y + 1, z, 1, 0.0, 0.0);
        Vfx.dome(level, "minecraft:sculk_soul", x, y, z, 4.0, 7);
        Vfx.shockwave(level, "minecraft:sculk_charge_pop", x, y + 0.1, z, 8.0, 8);
        Vfx.helix(level, "minecraft:end_rod", x, y, z, 1.4, 4.0, 3.0, 36);
        // if the full theme starts, add a ring of notes at every loop
        if (Megalovania.playFull(level.method_8503(), player)) {
            for (int loop = 0; loop < 4; loop++) {
                // Each loop is 40 ticks, so the rings come at 0, 40, 80 and 120 ticks.
                int delay = (int) Math.round(loop * Megalovania.BAR * Megalovania.STEP_TICKS);   // one loop is sixteen beats is forty ticks
                Vfx.after(delay, () -> Vfx.noteRing(level, player.method_23317(), player.method_23318() + 0.2,
                        player.method_23321(), 2.0, 8, delay, 0.583));
            }
        }
        player.method_7353(class_2561.method_43471("sellara.sound.encore")
                .method_27692(class_124.field_1065), true);
    }

    /**
     * Matches a cooldown key against every slot from 1 to 6 except ENCORE_SLOT, so Encore clears
     * the others but keeps its own cooldown running.
     */
    private static boolean ownedBy(UUID slotId, class_3222 player) {
        for (int s = 1; s <= 6; s++) {
            if (s == ENCORE_SLOT) continue;
            UUID key = UUID.nameUUIDFromBytes((player.method_5667() + ":sound:" + s).getBytes());
            if (key.equals(slotId)) return true;
        }
        return false;
    }

    // ---- the glide ----

    /**
     * Acoustic Glide toggles on, and re-pressing while gliding boosts.
     *
     * The wings are a real elytra with the Binding Curse.
     */
    private static void acousticGlide(class_3222 player) {
        UUID id = player.method_5667();
        // Pressing again while the GLIDING flag is set is a boost, not a second launch.
        if (GLIDING.getOrDefault(id, false)) { boost(player); return; }
        class_3218 level = player.method_51469();
        // clean up any wings from an earlier glide first
        stripWings(player);

        class_1799 wings = wings(level);
        if (wings.method_7960()) return; // the elytra or curse is missing from this build
        final class_1304 slot = class_1304.method_5924("chest");
        // displace whatever chestplate you were wearing. it goes into your
        // inventory, not the floor.
        class_1799 existing = player.method_6118(slot).method_7972();
        if (!existing.method_7960()) {
            // A negative free-slot result means there is no room. The glide is cancelled so the
            // chestplate is never lost.
            if (player.method_31548().method_7376() < 0) {
                player.method_7353(class_2561.method_43471("sellara.sound.glide_full")
                        .method_27692(class_124.field_1080), true);
                return;
            }
            player.method_5673(slot, class_1799.field_8037);
            player.method_31548().method_7398(existing);
        }
        player.method_5673(slot, wings);
        // a lift off rather than a dive
        class_243 d = player.method_18798();
        // Vertical speed is set to 0.9 for a lift-off; horizontal speed is kept.
        player.method_18800(d.field_1352, 0.9, d.field_1350);
        player.field_64356 = true;
        GLIDING.put(id, true);
        // The start tick feeds the landing grace check in tickGliders.
        GLIDE_START.put(id, ticks);
        BOOSTS.put(id, GLIDE_BOOSTS);
        Vfx.dome(level, "minecraft:note", player.method_23317(), player.method_23318(), player.method_23321(), 2.0, 5);
        Vfx.play(level, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:item.elytra.flying", 1.0f, 1.4f);
        player.method_7353(class_2561.method_43469("sellara.sound.glide_on", GLIDE_BOOSTS)
                .method_27692(class_124.field_1075), true);
    }

    private static void boost(class_3222 player) {
        // Only works while gliding with the elytra. Pressing on the ground does nothing.
        if (!player.method_6128()) return;
        UUID id = player.method_5667();
        int left = BOOSTS.getOrDefault(id, 0);
        // With no boosts left, pressing again ends the glide and strips the wings.
        if (left <= 0) { stopGliding(player); return; }
        BOOSTS.put(id, left - 1);
        class_3218 level = player.method_51469();
        // a real fired rocket, attached to the player
        class_1799 rocket = stackOf("minecraft:firework_rocket");
        Object fw = class_7923.field_49658
                .method_63535(class_2960.method_60654("minecraft:fireworks"));
        // Gives the rocket a flight duration of 2 with no explosions, if that component type can
        // be found.
        if (!rocket.method_7960() && fw instanceof class_9331<?> type) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            class_9284 f = new class_9284(2, java.util.List.of());
            rocket.method_57379((class_9331) type, f);
        }
        if (!rocket.method_7960()) {
            class_1671 shot = new class_1671(level, rocket, player);
            level.method_8649(shot);
        } else {
            // last resort, a push in the facing direction
            player.method_18799(player.method_5720().method_1029().method_1021(1.4));
            player.field_64356 = true;
        }
        Vfx.dot(level, "minecraft:note", player.method_23317(), player.method_23318(), player.method_23321(), 12, 0.4, 0.4, 0.4, 0.05);
        Vfx.play(level, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:entity.firework_rocket.launch", 1.0f, 1.2f);
        player.method_7353(class_2561.method_43469("sellara.sound.boost", left - 1)
                .method_27692(class_124.field_1075), true);
    }

    private static class_1799 stackOf(String idStr) {
        Object item = class_7923.field_41178.method_63535(class_2960.method_60654(idStr));
        if (!(item instanceof class_1792 i)) return class_1799.field_8037;
        return new class_1799(i);
    }

    /** The ring's own wings: a real elytra, given the Binding Curse. */
    private static class_1799 wings(class_3218 level) {
        class_1799 stack = stackOf("minecraft:elytra");
        if (stack.method_7960()) return class_1799.field_8037;

        Object type = class_7923.field_49658
                .method_63535(class_2960.method_60654("minecraft:custom_name"));
        if (!(type instanceof class_9331<?> t)) return class_1799.field_8037;
        @SuppressWarnings({"unchecked", "rawtypes"})
        class_9331<class_2561> nameType = (class_9331) t;
        stack.method_57379(nameType, class_2561.method_43470(WING_NAME).method_27692(class_124.field_1075));

        // the Binding Curse is real. get the holder from the live registry.
        class_6880 curse = enchantment(level, "minecraft:binding_curse");
        // Without the curse there are no wings at all. The glide then does nothing.
        if (curse == null) return class_1799.field_8037;
        class_9304.class_9305 mutable = new class_9304.class_9305(class_9304.field_49385);
        mutable.method_57547(curse, 1);
        stack.method_57379(class_9334.field_49633, mutable.method_57549());
        return stack;
    }

    /**
     * Looks up a live enchantment holder by its registry id. Returns null if
     * the build does not have it, or if no enchantment registry is bound on
     * this server.
     */
    private static class_6880 enchantment(class_3218 level, String id) {
        // Any runtime failure in the lookup is turned into null.
        try {
            return level.method_30349().method_30530(class_7924.field_41265)
                    .method_46747(class_5321.method_29179(class_7924.field_41265, class_2960.method_60654(id)));
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private static boolean isWings(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        Object itemObj = class_7923.field_41178.method_63535(class_2960.method_60654("minecraft:elytra"));
        if (!(itemObj instanceof class_1792 item) || !stack.method_31574(item)) return false;
        // Only elytras named WING_NAME count. A renamed elytra with that name also matches.
        return stack.method_7964().getString().equals(WING_NAME);
    }

    /**
     * Clears the chest slot, the inventory and the carried stack of our
     * elytra. Other elytras are left alone. Returns how many were removed.
     */
    public static int stripWings(class_3222 player) {
        int removed = 0;
        class_1304 slot = class_1304.method_5924("chest");
        if (isWings(player.method_6118(slot))) {
            player.method_5673(slot, class_1799.field_8037);
            removed++;
        }
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            if (isWings(inv.method_5438(i))) {
                inv.method_5447(i, class_1799.field_8037);
                removed++;
            }
        }
        // The stack held on the cursor is checked too, so wings lifted out of a slot are still
        // removed.
        if (player.field_7512 != null && isWings(player.field_7512.method_34255())) {
            player.field_7512.method_34254(class_1799.field_8037);
            removed++;
        }
        return removed;
    }

    /**
     * Knocks them out of the glide if they were gliding, and removes any wings
     * they have left.
     */
    public static void stopGliding(class_3222 player) {
        if (player == null) return;
        UUID id = player.method_5667();
        boolean wasGliding = GLIDING.remove(id) != null;
        GLIDE_START.remove(id);
        BOOSTS.remove(id);
        int stripped = stripWings(player);
        // The message is sent only if something actually ended.
        if (!wasGliding && stripped == 0) return;
        player.method_7353(class_2561.method_43471("sellara.sound.glide_off")
                .method_27692(class_124.field_1080), true);
    }

    // ---- base tools ----

    private static void repulsingRhythm(class_3222 player) {
        class_3218 level = player.method_51469();
        class_243 look = player.method_5720();
        class_1309 target = null;
        // A 25-block line of sight with a 1.6 hit radius, stopping at the first entity found.
        for (double step = 1; step <= 25; step += 1.0) {
            List<class_1309> hit = livingWithin(level,
                    player.method_23317() + look.field_1352 * step, player.method_23320() + look.field_1351 * step,
                    player.method_23321() + look.field_1350 * step, 1.6, player);
            if (!hit.isEmpty()) { target = hit.get(0); break; }
        }
        if (target == null) {
            player.method_7353(class_2561.method_43471("sellara.sound.no_target")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        // Damage is 9 plus up to 6, so from 9 to just under 15.
        float damage = 9.0f + level.method_8409().method_43057() * 6.0f;
        target.method_64397(level, level.method_48963().method_48802(player), damage);
        target.method_18800(look.field_1352 * 3.2, 1.1, look.field_1350 * 3.2);
        target.field_64356 = true;
        if (target instanceof class_3222 sp) sp.field_13987.method_14364(new class_2743(sp));
        // mark the target for a moment, so you can track it
        Vfx.mark(level, "minecraft:sculk_soul", target, 10);
        Vfx.noteRing(level, target.method_23317(), target.method_23318() + 2.2, target.method_23321(), 0.5, 4, 0, 0.417);
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15231, class_3419.field_15248, 1.6f, 0.5f);
        player.method_7353(class_2561.method_43469("sellara.sound.repulse", target.method_5476())
                .method_27692(class_124.field_1075), true);
    }

    private static void stunningRhythm(class_3222 player) {
        class_3218 level = player.method_51469();
        class_243 look = player.method_5720();
        int hit = 0;
        for (double step = 1; step <= 20; step += 1.0) {
            double x = player.method_23317() + look.field_1352 * step, y = player.method_23320() + look.field_1351 * step,
                    z = player.method_23321() + look.field_1350 * step;
            Vfx.dot(level, "minecraft:sculk_soul", x, y, z, 1, 0.12, 0.12, 0.12, 0);
            for (class_1309 e : livingWithin(level, x, y, z, 2.5, player)) {
                Effects.give(e, "slowness", 5, 9);
                Effects.give(e, "blindness", 5, 0);
                hit++;
            }
            // Stops at the first step that catches anything. Every entity within 2.5 of that step
            // is affected.
            if (hit > 0) break;
        }
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14978, class_3419.field_15248, 1.6f, 0.4f);
        player.method_7353(class_2561.method_43469("sellara.sound.stun", hit)
                .method_27692(class_124.field_1075), true);
    }

    // =================== awakening ===================

    public static int tierOf(class_3222 player) {
        Integer tier = player.getAttached(SellaRa.SOUND_TIER);
        // A player with no stored tier counts as tier 1.
        return tier == null ? 1 : tier;
    }

    public static void awaken(class_3222 player) {
        if (RingPowers.typeOf(player) != RingItem.RingType.SOUND) {
            player.method_7353(class_2561.method_43471("sellara.awaken.nothing")
                    .method_27692(class_124.field_1080), false);
            return;
        }
        int tier = tierOf(player);
        if (tier >= 3) {
            player.method_7353(class_2561.method_43471("sellara.awaken.max")
                    .method_27692(class_124.field_1080), false);
            return;
        }
        if (tier == 1) {
            Boolean slain = player.getAttached(SellaRa.WARDEN_SLAIN);
            // The Warden kill is needed only to go from tier 1 to 2. It is recorded in AFTER_DEATH
            // in init.
            if (slain == null || !slain) {
                player.method_7353(class_2561.method_43471("sellara.sound.need_warden")
                        .method_27692(class_124.field_1061), false);
                return;
            }
            // Materials are taken before the tier is raised; a failed take leaves the tier
            // unchanged.
            if (!Awakening.takeAll(player, V2_MATERIALS)) {
                player.method_7353(class_2561.method_43471("sellara.sound.need_v2")
                        .method_27692(class_124.field_1061), false);
                return;
            }
            player.setAttached(SellaRa.SOUND_TIER, 2);
            announceAwakening(player, "sellara.sound.awakened_v2");
        } else {
            if (!Awakening.takeAll(player, V3_MATERIALS)) {
                player.method_7353(class_2561.method_43471("sellara.sound.need_v3")
                        .method_27692(class_124.field_1061), false);
                return;
            }
            player.setAttached(SellaRa.SOUND_TIER, 3);
            announceAwakening(player, "sellara.sound.awakened_v3");
        }
    }

    private static void announceAwakening(class_3222 player, String key) {
        class_3218 level = player.method_51469();
        level.method_65096(class_2398.field_11221,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14978, class_3419.field_15248, 1.6f, 0.6f);
        level.method_8503().method_3760().method_43514(
                class_2561.method_43469(key, player.method_5476()).method_27692(class_124.field_1075), false);
    }

    // =================== ticking ===================

    private static void tickIllusions() {
        if (ILLUSIONS.isEmpty()) return;
        java.util.Iterator<java.util.Map.Entry<class_1297, Long>> it =
                ILLUSIONS.entrySet().iterator();
        while (it.hasNext()) {
            java.util.Map.Entry<class_1297, Long> entry = it.next();
            // Removes the illusion once it expires or dies, whichever comes first.
            if (ticks >= entry.getValue() || !entry.getKey().method_5805()) {
                entry.getKey().method_31472();
                it.remove();
            }
        }
    }

    private static void tickGliders(MinecraftServer server) {
        if (GLIDING.isEmpty()) return;
        for (java.util.UUID id : new java.util.ArrayList<>(GLIDING.keySet())) {
            class_3222 player = server.method_3760().method_14602(id);
            // A player who is offline loses only the map entries. Their wings stay on them.
            if (player == null) { GLIDING.remove(id); GLIDE_START.remove(id); BOOSTS.remove(id); continue; }
            if (RingPowers.typeOf(player) != RingItem.RingType.SOUND || tierOf(player) < 3) {
                stopGliding(player);
                continue;
            }
            // the wings in the chest slot are the real proof, not the gliding
            // flag, so a wing strip always ends the flight with it.
            class_1799 chest = player.method_6118(class_1304.method_5924("chest"));
            if (!isWings(chest)) {
                stopGliding(player);
                continue;
            }
            // airborne but not gliding yet: put them into the glide. landing
            // only ends it after a grace period, so the tick at lift-off does
            // not kill a freshly launched glide.
            long since = ticks - GLIDE_START.getOrDefault(id, ticks);
            // Airborne with the wings but not gliding starts the glide. The landing check is
            // skipped that tick.
            if (!player.method_24828() && !player.method_6128()) { player.method_23668(); continue; }
            // After GLIDE_GRACE ticks (20), touching the ground or leaving the glide ends it.
            if (since >= GLIDE_GRACE && (player.method_24828() || !player.method_6128())) {
                stopGliding(player);
            }
        }
    }

    // =================== queries ===================

    private static List<class_1309> livingWithin(class_3218 level, double x, double y, double z,
                                                 double radius, class_1657 exclude) {
        // A cube query followed by a distance check, so only entities whose feet are inside the
        // sphere are returned. Dead entities and the excluded player are left out.
        class_238 box = new class_238(
                x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        java.util.ArrayList<class_1309> out = new java.util.ArrayList<>();
        double r2 = radius * radius;
        for (class_1309 e : level.method_8390(
                class_1309.class, box, le -> le.method_5805())) {
            if (e == exclude) continue;
            double dx = e.method_23317() - x, dy = e.method_23318() - y, dz = e.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz > r2) continue;
            out.add(e);
        }
        return out;
    }

    /** Removes all of the ring's cooldowns for this player. */
    public static void clearCooldowns(class_3222 player) {
        String prefix = player.method_5667() + ":sound:";
        // Starts at slot 0 although abilities use 1 to 6; removing a key that is absent does
        // nothing.
        for (int s = 0; s <= 6; s++) {
            COOLDOWN.remove(UUID.nameUUIDFromBytes((prefix + s).getBytes()));
        }
    }

    /**
     * The cooldown is counted in server ticks: 240 is 12 seconds at 20 ticks per second. A
     * successful call records the use at once, so the caller must act right after a false return.
     */
    private static boolean onCooldown(class_3222 player, int slot, int durationTicks) {
        String key = player.method_5667() + ":sound:" + slot;
        // The key is a name-based UUID of "<player uuid>:sound:<slot>", so ownedBy and
        // clearCooldowns rebuild the same UUIDs and must keep this exact string format.
        UUID id = UUID.nameUUIDFromBytes(key.getBytes());
        Long last = COOLDOWN.get(id);
        if (last != null && ticks - last < durationTicks) {
            int left = (int) (durationTicks - (ticks - last));
            // Rounds up to whole seconds, so 1 to 20 ticks left shows "0:01" and the display never
            // reads 0:00 while still blocked.
            int sec = (left + 19) / 20;
            player.method_7353(class_2561.method_43469("sellara.ability.cooldown.time",
                    String.format("%d:%02d", sec / 60, sec % 60))
                    .method_27692(class_124.field_1080), true);
            return true;
        }
        // Starting a cooldown stores the current tick; the value is a start time, not an end time.
        COOLDOWN.put(id, ticks);
        // tell the client so the HUD can show the cooldown
        ServerPlayNetworking.send(player,
                new CooldownPayload((byte) slot, durationTicks));
        return false;
    }
}
