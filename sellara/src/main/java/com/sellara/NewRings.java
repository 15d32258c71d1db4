package com.sellara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;

/**
 * Server-side passives and activated abilities of the Lunar, Solar, Eclipse,
 * Blood, Beetle and Ruler rings.
 *
 * <p>Passive status effects are kept INFINITE while the ring is worn; ability
 * effects are timed.
 */
public final class NewRings {

    // --- Ring knobs (centralized tuning) ---------------------------------
    private static final int LUNAR_TELEPORT_RANGE = 60;
    private static final int LUNAR_COOLDOWN = 600;

    private static final double SOLAR_HEAL_RADIUS = 10;
    private static final int SOLAR_COOLDOWN = 900;

    private static final double ECLIPSE_BEAM_RANGE = 30;
    private static final double ECLIPSE_HEAL_RADIUS = 15;
    private static final int ECLIPSE_COOLDOWN = 500; // shared by both eclipse forms

    private static final int RULER_MAX_MINIONS = 25;

    private static final float BLOOD_HP_PER_STACK = 5f;     // missing health per Resistance stack
    private static final int BLOOD_MAX_STACKS = 4;
    private static final double METEOR_RANGE = 20;
    private static final int METEOR_COOLDOWN = 400;
    private static final int DASH_COOLDOWN = 300;

    private static final int SCALE_COOLDOWN = 800;

    /** Dragonfly flaps: maximum charges and recharge interval. */
    private static final int FLAP_MAX_CHARGES = 6;
    private static final int FLAP_RECHARGE_TICKS = 60;   // 3s per recovered flap

    // --- Server-side state ----------------------------------------------
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();
    private static final Map<UUID, Boolean> ECLIPSE_FORM_TWO = new HashMap<>();
    // Wings state: available flap count (0..FLAP_MAX_CHARGES) and the tick it was last consumed.
    private static final Map<UUID, Integer> FLAP_CHARGES = new HashMap<>();
    private static final Map<UUID, Long> FLAP_LAST = new HashMap<>();
    /** Loyal minions recruited by the Ruler through kills, per owner. */
    private static final Map<UUID, Set<UUID>> MINIONS = new HashMap<>();
    private static long ticks = 0;

    private NewRings() {
    }

    public static void init() {
        // Passive baseline + wings recharge.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // This counter drives every cooldown and flap recharge. It advances once per server
            // tick and is never reset, so stored tick stamps stay comparable. It is static and not
            // saved, so it restarts from zero along with all of the maps below.
            ticks++;
            // Passives are reapplied every tick for every online player. This per-tick
            // reapplication keeps the infinite effects in place.
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPassives(player);
            }
        });

        // Ruler: whoever hurts the wearer becomes the target of their minions.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, before, amount, blocked) -> {
            // Blocked hits do not trigger retaliation.
            if (!(entity instanceof class_3222 player) || blocked) return;
            if (ringOf(player) != RingItem.RingType.RULER) return;
            class_1297 attacker = source.method_5529();
            // A non-living damage source, or the wearer hurting themselves, sets no minion target.
            if (!(attacker instanceof class_1309 victim) || victim == player) return;
            sicMinions(player, victim);
        });

        // Ruler: a mob killed by the wearer rises again as a loyal minion.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // A fallen minion frees its place in its owner's pack.
            String master = entity.getAttached(SellaRa.MINION_OWNER);
            Set<UUID> pack = master == null ? null : MINIONS.get(UUID.fromString(master));
            if (pack != null) pack.remove(entity.method_5667());
            class_1297 killer = source.method_5529();
            if (!(killer instanceof class_3222 player)) return;
            // Only mob-type entities can be recruited, because recruitFor needs a mob to copy and
            // retarget.
            if (!(entity instanceof class_1308 mob)) return; // players can't be recruited
            if (ringOf(player) != RingItem.RingType.RULER) return;
            recruit(player, mob);
        });
    }

    // =====================================================================
    // Passive baselines
    // =====================================================================

    private static void tickPassives(class_3222 player) {
        RingItem.RingType type = ringOf(player);
        if (type == null) return;
        class_3218 world = player.method_51469();
        boolean night = world.method_23886();

        switch (type) {
            case LUNAR -> lunarPassive(player, night);
            case SOLAR -> solarPassive(player, world);
            // Eclipse runs both passives. Both apply Night Vision, so ensureInfinite sees it twice
            // each tick.
            case ECLIPSE -> {
                lunarPassive(player, night);
                solarPassive(player, world);
            }
            case BLOOD -> bloodPassive(player);
            case BEETLE -> rechargeFlaps(player);
            default -> {
            }
        }
    }

    /** LUNAR: Night Vision always; Speed + Strength at night only. */
    private static void lunarPassive(class_3222 player, boolean night) {
        Effects.ensureInfinite(player, "night_vision", 0);
        if (night) {
            Effects.ensureInfinite(player, "speed", 1);
            Effects.ensureInfinite(player, "strength", 0);
        } else {
            // By day, only the endless Speed and Strength the ring set are cleared; a timed one from
            // a potion stays.
            dropIfInfinite(player, "speed");
            dropIfInfinite(player, "strength");
        }
    }

    /** SOLAR: Night Vision always, plus a steady shimmer of particles. */
    private static void solarPassive(class_3222 player, class_3218 world) {
        Effects.ensureInfinite(player, "night_vision", 0);
        // Gentle particle shimmer every fourth tick.
        if (ticks % 4 == 0) {
            world.method_65096(class_2398.field_11240, player.method_23317(), player.method_23318() + 1.0,
                    player.method_23321(), 2, 0.45, 0.7, 0.45, 0);
        }
    }

    /** BLOOD: Resistance that scales with how much health you've lost. */
    private static void bloodPassive(class_3222 player) {
        // Missing health is max health minus current health.
        float missing = player.method_6063() - player.method_6032();
        // Each full 5 HP missing adds one stack, capped at 4. For example, 20 max and 7 current
        // gives 13 / 5 = 2 stacks; 2 max-health-short of 20 gives 0.
        int stacks = Math.min(BLOOD_MAX_STACKS, (int) (missing / BLOOD_HP_PER_STACK));
        // As health recovers, a stronger endless Resistance set earlier is lowered to the current
        // stacks; none left puts back the base level every worn ring gives.
        class_1293 current = Effects.instance(player, "resistance");
        if (current != null && current.method_48559() && current.method_5578() > stacks) {
            Effects.clear(player, "resistance");
            Effects.ensureInfinite(player, "resistance", stacks);
        }
        if (stacks > 0) {
            Effects.ensureInfinite(player, "resistance", stacks);
        }
    }

    private static void dropIfInfinite(class_3222 player, String effectId) {
        class_1293 current = Effects.instance(player, effectId);
        if (current != null && current.method_48559()) Effects.clear(player, effectId);
    }

    // =====================================================================
    // Abilities
    // =====================================================================

    /**
     * Handles an ability request for the given slot. Returns true when the worn
     * ring owns that slot, even if the ability is still on cooldown.
     */
    public static boolean onAbility(class_3222 player, int slot, boolean shift) {
        RingItem.RingType type = ringOf(player);
        if (type == null) return false;

        // A case that does not return falls out of the switch to the final return false, so an
        // unmatched slot on a known ring reports false.
        switch (type) {
            case LUNAR -> {
                if (slot == 1) {
                    if (!onCooldown(player, 1, LUNAR_COOLDOWN)) darkSideOfTheMoon(player);
                    return true;
                }
            }
            case SOLAR -> {
                if (slot == 1) {
                    if (!onCooldown(player, 1, SOLAR_COOLDOWN)) healingLight(player);
                    return true;
                }
            }
            case ECLIPSE -> {
                if (slot == 0) {
                    // Toggling the form costs no cooldown. Both forms share the slot-1 cooldown,
                    // so switching cannot bypass it.
                    toggleEclipseForm(player);
                    return true;
                } else if (slot == 1) {
                    if (!onCooldown(player, 1, ECLIPSE_COOLDOWN)) {
                        if (eclipseFormTwo(player)) eclipsingRadius(player);
                        else eclipsingBeam(player);
                    }
                    return true;
                }
            }
            case BLOOD -> {
                if (slot == 1) {
                    if (!onCooldown(player, 1, METEOR_COOLDOWN)) bloodMeteor(player);
                    return true;
                }
            }
            case BEETLE -> {
                if (slot == 1) {
                    if (!onCooldown(player, 1, DASH_COOLDOWN)) hornetDash(player);
                    return true;
                } else if (slot == 2) {
                    if (!onCooldown(player, 2, SCALE_COOLDOWN)) {
                        // The scale ability deliberately slows the wearer while granting high
                        // Resistance, both for the same duration.
                        Effects.give(player, "slowness", 10, 0);
                        Effects.give(player, "resistance", 10, 5);
                        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(),
                                player.method_23321(), class_3417.field_14703, class_3419.field_15248, 1f, 0.6f);
                    }
                    return true;
                } else if (slot == 3) {
                    // Flaps are limited by charges rather than by the cooldown map.
                    dragonflyFlap(player);
                    return true;
                }
            }
            default -> {
            }
        }
        return false;
    }

    // --- LUNAR ------------------------------------------------------------

    /** Teleport to a random nearby spot, leaving particles where you stood and arrive; blinds nearby creatures. */
    private static void darkSideOfTheMoon(class_3222 player) {
        class_3218 world = player.method_51469();
        double sx = player.method_23317(), sy = player.method_23318(), sz = player.method_23321();
        // Look for a spot with two free blocks within range.
        double tx = sx, ty = sy, tz = sz;
        // Up to 16 random points in the square of ±60 blocks are tried, always at the starting
        // height. The check requires air at that height and one block above it.
        for (int attempt = 0; attempt < 16; attempt++) {
            double cx = sx + (world.method_8409().method_43057() * 2 - 1) * LUNAR_TELEPORT_RANGE;
            double cz = sz + (world.method_8409().method_43057() * 2 - 1) * LUNAR_TELEPORT_RANGE;
            class_2338 ground = new class_2338((int) Math.floor(cx), (int) Math.floor(sy), (int) Math.floor(cz));
            class_2338 head = new class_2338((int) Math.floor(cx), (int) Math.floor(sy) + 1, (int) Math.floor(cz));
            if (world.method_8320(ground).method_26215() && world.method_8320(head).method_26215()) {
                tx = cx;
                // If no attempt finds two free blocks, the target stays at the start point and the
                // player teleports in place. All effects and the blind still fire.
                ty = sy;
                tz = cz;
                break;
            }
        }

        Vfx.helix(world, "minecraft:portal", sx, sy, sz, 0.8, 2.4, 3.0, 24);
        Vfx.dome(world, "minecraft:reverse_portal", sx, sy, sz, 1.4, 4);
        player.method_48105(world, tx, ty, tz, Set.of(), player.method_36454(), player.method_36455(), true);
        Vfx.play(world, tx, ty, tz, "minecraft:entity.enderman.teleport", 1f, 0.8f);
        Vfx.helix(world, "minecraft:portal", tx, ty, tz, 0.8, 2.4, 3.0, 24);
        Vfx.shockwave(world, "minecraft:end_rod", tx, ty + 0.1, tz, 2.5, 4);
        int blinded = 0;
        // Creatures within 8 blocks of the arrival point are blinded, excluding the caster.
        for (class_1309 e : livingWithin(world, tx, ty, tz, 8, player)) {
            Effects.give(e, "blindness", 5, 0);
            blinded++;
        }
        player.method_7353(class_2561.method_43469("sellara.lunar.teleport", blinded)
                .method_27692(class_124.field_1075), true);
    }

    // --- SOLAR ------------------------------------------------------------

    /** Give Regeneration to every player nearby; burst of light. */
    private static void healingLight(class_3222 player) {
        class_3218 world = player.method_51469();
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();

        int healed = 0;
        // No exclusion is passed, so the caster is included in the heal and counted.
        for (class_1309 e : livingWithin(world, x, y, z, SOLAR_HEAL_RADIUS, null)) {
            if (e instanceof class_1657) {
                Effects.give(e, "regeneration", 20, 1);
                healed++;
            }
        }
        // Particle ring at the heal radius.
        for (int i = 0; i < 60; i++) {
            double angle = 2 * Math.PI * i / 60;
            world.method_65096(class_2398.field_11240, x + Math.cos(angle) * SOLAR_HEAL_RADIUS,
                    y + 0.6, z + Math.sin(angle) * SOLAR_HEAL_RADIUS, 1, 0, 0.3, 0, 0.01);
        }
        Vfx.shockwave(world, "minecraft:end_rod", x, y + 0.2, z, SOLAR_HEAL_RADIUS, 6);
        Vfx.dome(world, "minecraft:happy_villager", x, y, z, 3.0, 5);
        Vfx.helix(world, "minecraft:end_rod", x, y, z, 1.0, 3.0, 2.5, 28);
        Vfx.play(world, x, y, z, "minecraft:block.beacon.activate", 1.2f, 1.6f);
        player.method_7353(class_2561.method_43469("sellara.solar.heal", healed)
                .method_27692(class_124.field_1065), true);
    }

    // --- ECLIPSE ----------------------------------------------------------

    /** Switch between Beam form and Radius form. */
    private static void toggleEclipseForm(class_3222 player) {
        boolean two = !eclipseFormTwo(player);
        ECLIPSE_FORM_TWO.put(player.method_5667(), two);
        player.method_7353(class_2561.method_43471(two
                ? "sellara.eclipse.form2" : "sellara.eclipse.form1")
                .method_27692(class_124.field_1064), true);
    }

    private static boolean eclipseFormTwo(class_3222 player) {
        // A missing entry means form one, the beam.
        Boolean b = ECLIPSE_FORM_TWO.get(player.method_5667());
        return b != null && b;
    }

    /** FORM ONE: a darkness beam; damage + Blindness on the first creature hit. */
    private static void eclipsingBeam(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5720();
        // The beam starts from eye height, not the feet.
        double x = player.method_23317(), y = player.method_23320(), z = player.method_23321();
        class_1309 hit = null;
        // The beam advances in 1-block steps out to 30. The first step that has any living entity
        // within 1.2 blocks stops it, so only one creature is hit. Which one is hit is decided by
        // the list order.
        for (int i = 1; i <= ECLIPSE_BEAM_RANGE; i++) {
            double px = x + look.field_1352 * i, py = y + look.field_1351 * i, pz = z + look.field_1350 * i;
            Vfx.dot(world, "minecraft:end_rod", px, py, pz, 1, 0.03, 0.03, 0.03, 0);
            Vfx.dot(world, "minecraft:squid_ink", px, py, pz, 1, 0.05, 0.05, 0.05, 0);
            List<class_1309> near = livingWithin(world, px, py, pz, 1.2, player);
            if (!near.isEmpty()) {
                hit = near.get(0);
                break;
            }
        }
        if (hit != null) {
            hit.method_64397(world, world.method_48963().method_48802(player), 4f);
            Effects.give(hit, "blindness", 5, 0);
            world.method_65096(class_2398.field_11221, hit.method_23317(), hit.method_23318() + 1, hit.method_23321(),
                    1, 0, 0, 0, 0);
            Vfx.shockwave(world, "minecraft:end_rod", hit.method_23317(), hit.method_23318() + 0.1,
                    hit.method_23321(), 3.0, 4);
            Vfx.mark(world, "minecraft:squid_ink", hit, 12);
        }
        world.method_43128(null, x, y, z, class_3417.field_15231, class_3419.field_15248, 0.8f, 1.8f);
        player.method_7353(class_2561.method_43471(hit != null ? "sellara.eclipse.beam.hit"
                : "sellara.eclipse.beam.miss").method_27692(class_124.field_1064), true);
    }

    /** FORM TWO: an eclipse ring - players nearby heal and gain Speed. */
    private static void eclipsingRadius(class_3222 player) {
        class_3218 world = player.method_51469();
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();

        int helped = 0;
        // The caster is included in the heal, like the Solar heal.
        for (class_1309 e : livingWithin(world, x, y, z, ECLIPSE_HEAL_RADIUS, null)) {
            if (e instanceof class_1657) {
                e.method_6025(6f);
                Effects.give(e, "speed", 20, 1);
                helped++;
            }
        }
        Vfx.shockwave(world, "minecraft:end_rod", x, y + 0.2, z, 6.0, 6);
        Vfx.shockwave(world, "minecraft:squid_ink", x, y + 0.6, z, 6.0, 6);
        Vfx.dome(world, "minecraft:end_rod", x, y, z, 3.5, 6);
        Vfx.play(world, x, y, z, "minecraft:block.beacon.deactivate", 1.2f, 1.2f);
        Vfx.linger(world, "minecraft:squid_ink", x, y, z, 3.0, 12, 3);
        player.method_7353(class_2561.method_43469("sellara.eclipse.radius", helped)
                .method_27692(class_124.field_1064), true);
    }

    // --- BLOOD ------------------------------------------------------------

    /** Drop a meteor along the look direction, damaging everything within 6 blocks of the impact. */
    private static void bloodMeteor(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5720();
        double x = player.method_23317(), y = player.method_23320(), z = player.method_23321();

        // The impact point is always a fixed 20 blocks along the look direction from the eyes,
        // whatever lies in between.
        double ix = x + look.field_1352 * METEOR_RANGE;
        double iy = y + look.field_1351 * METEOR_RANGE;
        double iz = z + look.field_1350 * METEOR_RANGE;

        final int[] hits = {0};
        for (class_1309 e : livingWithin(world, ix, iy, iz, 6, player)) {
            double dx = e.method_23317() - ix;
            double dy = e.method_23318() - iy;
            double dz = e.method_23321() - iz;
            // Damage falls off linearly from 7 at the center to 3 at the 6-block edge. For
            // example, at 3 blocks: 7 - 4 × 0.5 = 5.
            double fall = Math.sqrt(dx * dx + dy * dy + dz * dz) / 6.0;
            float dmg = (float) (7.0 - 4.0 * fall);
            // The floor only guards rounding, since distance never exceeds 6 inside the query.
            if (dmg < 3f) dmg = 3f;
            e.method_64397(world, world.method_48963().method_48802(player), dmg);
            hits[0]++;
        }
        // Streak of fire down to the impact point, flash, shockwave, boom.
        Vfx.beam(world, "minecraft:lava", ix, iy + 14, iz, new class_243(0, -1, 0), 14, 0.7);
        world.method_65096(class_2398.field_11221, ix, iy, iz, 1, 0, 0, 0, 0);
        Vfx.dome(world, "minecraft:damage_indicator", ix, iy, iz, 4.0, 6);
        Vfx.shockwave(world, "minecraft:lava", ix, iy + 0.2, iz, 5.0, 6);
        Vfx.play(world, ix, iy, iz, "minecraft:entity.generic.explode", 1.4f, 0.7f);
        Vfx.linger(world, "minecraft:large_smoke", ix, iy, iz, 3.0, 12, 4);
        player.method_7353(class_2561.method_43469("sellara.blood.meteor", hits[0])
                .method_27692(class_124.field_1061), true);
    }

    // --- BEETLE -----------------------------------------------------------

    /** Dash forward, damaging and poisoning creatures just ahead. */
    private static void hornetDash(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5720();
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();

        // The vertical component is raised to at least 0.05 before normalizing, so a downward look
        // still dashes slightly upward. The speed is then 1.9.
        class_243 flat = new class_243(look.field_1352, Math.max(look.field_1351, 0.05), look.field_1350).method_1029();
        player.method_18799(flat.method_1021(1.9));
        // Fall distance is reset so the dash doesn't add to a pending fall.
        player.field_6017 = 0;
        player.field_64356 = true;
        // This velocity packet makes the client apply the server-set motion; without it the player
        // would not move on their own screen.
        player.field_13987.method_14364(new class_2743(player));

        // The strike zone is centered 3 blocks ahead in the horizontal look direction, at the
        // pre-dash position and 1 block up.
        double bx = x + look.field_1352 * 3;
        double by = y + 1.0;
        double bz = z + look.field_1350 * 3;

        int struck = 0;
        for (class_1309 e : livingWithin(world, bx, by, bz, 3.5, player)) {
            e.method_64397(world, world.method_48963().method_48802(player), 7f);
            Effects.give(e, "poison", 6, 1);
            struck++;
        }
        Vfx.dome(world, "minecraft:crit", bx, by, bz, 1.6, 4);
        Vfx.play(world, x, y, z, "minecraft:entity.bee.loop_aggressive", 0.9f, 1.9f);
        Vfx.linger(world, "minecraft:cloud", bx, by, bz, 1.2, 6, 2);
        player.method_7353(class_2561.method_43469("sellara.beetle.dash", struck)
                .method_27692(class_124.field_1060), true);
    }

    /**
     * DRAGONFLY: spend a flap charge to launch upward and toward where you're looking.
     * Up to {@value #FLAP_MAX_CHARGES} charges recharge over time. Each flap resets
     * fall distance.
     */
    private static void dragonflyFlap(class_3222 player) {
        UUID id = player.method_5667();
        int charges = flapCharges(player);
        // With no charges, only a message is shown and no stamp is updated.
        if (charges <= 0) {
            player.method_7353(class_2561.method_43471("sellara.beetle.nocharge")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        FLAP_CHARGES.put(id, charges - 1);
        // The last-use stamp also restarts recharge timing, so flapping delays the next recovered
        // charge.
        FLAP_LAST.put(id, ticks);

        // Launch along the facing direction with a strong upward bias.
        class_243 look = player.method_5720();
        class_243 vel = player.method_18798();
        // Vertical velocity is set to a fixed 0.85 rather than added, while horizontal velocity
        // keeps current momentum plus the look direction.
        player.method_18800(vel.field_1352 + look.field_1352 * 0.9, 0.85, vel.field_1350 + look.field_1350 * 0.9);
        player.field_6017 = 0;
        player.field_64356 = true;
        player.field_13987.method_14364(new class_2743(player));

        class_3218 world = player.method_51469();
        Vfx.ring(world, "minecraft:cloud", player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                1.4, 14);
        Vfx.ring(world, "minecraft:cloud", player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                0.7, 8);
        Vfx.play(world, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:entity.phantom.flap", 0.9f, 1.5f);
        player.method_7353(class_2561.method_43469("sellara.beetle.flap", charges - 1)
                .method_27692(class_124.field_1060), true);
    }

    private static int flapCharges(class_3222 player) {
        Integer c = FLAP_CHARGES.get(player.method_5667());
        // A player with no entry starts full at 6 charges.
        return c == null ? FLAP_MAX_CHARGES : c;
    }

    /** Restores one flap charge every {@value #FLAP_RECHARGE_TICKS} ticks while wearing the ring. */
    private static void rechargeFlaps(class_3222 player) {
        UUID id = player.method_5667();
        int charges = flapCharges(player);
        if (charges >= FLAP_MAX_CHARGES) return;
        Long last = FLAP_LAST.get(id);
        // A player with no flap stamp has never flapped, so the check for a full count above
        // already covers that case.
        if (last == null) return;
        if (ticks - last >= FLAP_RECHARGE_TICKS) {
            FLAP_CHARGES.put(id, charges + 1);
            // The stamp is re-armed on each regain, so one charge comes back per 60 ticks. For
            // example, from 0 charges, a full 6 takes 360 ticks.
            FLAP_LAST.put(id, ticks);
        }
    }

    // --- RULER ------------------------------------------------------------

    /** A killed mob returns as a loyal minion. */
    private static void recruit(class_3222 owner, class_1308 corpse) {
        recruitFor(owner, corpse, 0);
    }

    /**
     * Spawns a fresh copy of the killed mob as the owner's minion; a strength above
     * zero gives it infinite Strength at that level.
     */
    public static void recruitFor(class_3222 owner, class_1308 corpse, int strength) {
        Set<UUID> owned = MINIONS.computeIfAbsent(owner.method_5667(), k -> new HashSet<>());
        // The cap counts recorded UUIDs; a minion's death removes its entry, so only living
        // minions take up a slot.
        if (owned.size() >= RULER_MAX_MINIONS) return; // pack full

        class_3218 world = owner.method_51469();
        // A fresh entity of the same type is created; nothing from the corpse carries over except
        // position and yaw.
        class_1297 spawned = corpse.method_5864().method_5883(world, class_3730.field_16461);
        if (!(spawned instanceof class_1308 minion)) return;

        minion.method_5808(corpse.method_23317(), corpse.method_23318(), corpse.method_23321(),
                corpse.method_36454(), 0);
        minion.method_5971();
        minion.method_5665(class_2561.method_43469("sellara.ruler.minion", owner.method_5476())
                .method_27692(class_124.field_1065));
        minion.method_5880(false);

        // Tag the minion with its owner so sicMinions can find it.
        minion.setAttached(SellaRa.MINION_OWNER, owner.method_5667().toString());
        if (strength > 0) {
            Effects.ensureInfinite(minion, "strength", strength);
        }

        world.method_8649(minion);
        // The minion is recorded only after spawning succeeded; an early return above leaves the
        // count unchanged.
        owned.add(minion.method_5667());

        Vfx.helix(world, "minecraft:witch", minion.method_23317(), minion.method_23318(), minion.method_23321(),
                0.6, 2.0, 2.0, 18);
        Vfx.ring(world, "minecraft:enchant", minion.method_23317(), minion.method_23318() + 0.1,
                minion.method_23321(), 1.0, 12);
        owner.method_7353(class_2561.method_43469("sellara.ruler.recruited",
                minion.method_5476(), owned.size(), RULER_MAX_MINIONS).method_27692(class_124.field_1065), true);
    }

    /**
     * Retaliation: directs every loyal minion within 32 blocks of the owner
     * at the attacker.
     */
    private static void sicMinions(class_3222 owner, class_1309 victim) {
        class_3218 world = owner.method_51469();
        String ownerId = owner.method_5667().toString();
        // Only live minions inside a 64-block cube centered on the owner are retargeted.
        for (class_1308 mob : world.method_8390(class_1308.class,
                new class_238(
                        owner.method_23317() - 32, owner.method_23318() - 32, owner.method_23321() - 32,
                        owner.method_23317() + 32, owner.method_23318() + 32, owner.method_23321() + 32),
                e -> e.method_5805())) {
            String tag = mob.getAttached(SellaRa.MINION_OWNER);
            if (tag != null && tag.equals(ownerId)) {
                mob.method_5980(victim);
            }
        }
    }

    // =====================================================================
    // Shared helpers
    // =====================================================================

    private static RingItem.RingType ringOf(class_1657 player) {
        return RingPowers.typeOf(player);
    }

    /** All living entities within {@code radius} of a point (spherical distance), optionally skipping one. */
    private static List<class_1309> livingWithin(class_3218 world, double x, double y, double z,
                                                 double radius, class_1657 exclude) {
        class_238 box = new class_238(
                x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        List<class_1309> out = new ArrayList<>();
        double r2 = radius * radius;
        for (class_1309 e : world.method_8390(class_1309.class, box, e -> e.method_5805())) {
            if (e == exclude) continue;
            double dx = e.method_23317() - x, dy = e.method_23318() - y, dz = e.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz <= r2) out.add(e);
        }
        return out;
    }

    /** Reset cooldowns for a player. */
    public static void clearCooldowns(class_3222 player) {
        String base = player.method_5667().toString();
        // Only slots 0 through 6 are cleared; a cooldown armed under a higher slot number would
        // survive this reset.
        for (int s = 0; s <= 6; s++) {
            COOLDOWN.remove(UUID.nameUUIDFromBytes((base + ":" + s).getBytes()));
        }
    }

    /** Cooldown check + arm for (player, slot). Pushes a client packet to start
     * the HUD sweep and shows the remaining time on the action bar when blocked. */
    private static boolean onCooldown(class_3222 player, int slot, int durationTicks) {
        // Cooldowns are keyed by a name-based UUID built from "<player uuid>:<slot>", so each
        // (player, slot) pair gets its own entry in one flat map. clearCooldowns rebuilds the same
        // keys, so the string format here and there must stay identical.
        UUID key = UUID.nameUUIDFromBytes((player.method_5667().toString() + ":" + slot).getBytes());
        Long last = COOLDOWN.get(key);
        // Timing uses the local tick counter, not world time. With a 600-tick cooldown armed at
        // tick 1000, the ability stays blocked through tick 1599 and fires again at tick 1600.
        if (last != null && (ticks - last) < durationTicks) {
            // The remaining time is always positive here because of the strict less-than above.
            // For example, 600 - (1450 - 1000) = 150 ticks, which formatSeconds shows as "0:08".
            int remaining = (int) (durationTicks - (ticks - last));
            player.method_7353(class_2561.method_43469("sellara.ability.cooldown.time", formatSeconds(remaining))
                    .method_27692(class_124.field_1080), true);
            return true;
        }
        // The cooldown is armed only when the ability is about to run. A blocked press does not
        // restart the timer.
        COOLDOWN.put(key, ticks);
        // Arm the client-side sweep so the HUD draws a radial wedge over the slot.
        ServerPlayNetworking.send(player, new CooldownPayload((byte) slot, durationTicks));
        return false;
    }

    /** Format ticks as M:SS, rounding up so 1s remaining reads "0:01". */
    private static String formatSeconds(int totalTicks) {
        // Adding 19 before the integer division rounds up. For example, 21 ticks gives 40 / 20 = 2
        // seconds, and 1 tick gives 1 second, so a nonzero remainder never shows as 0:00.
        int seconds = (totalTicks + 19) / 20; // round up to nearest second
        int mins = seconds / 60;
        int secs = seconds % 60;
        return String.format("%d:%02d", mins, secs);
    }
}
