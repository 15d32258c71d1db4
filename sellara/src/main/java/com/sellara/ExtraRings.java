/*
 * Server-side logic for the extra rings and for the drop and recruit hooks. init registers one
 * end-of-tick handler and several attack, damage, death and block-break listeners. passive and off
 * apply and remove per-ring attribute modifiers and effects, onAbility routes a slot press by the
 * wearer's ring type, and tickRun feeds the jurassic charge speed that punches and the stomp read.
 * All timing uses a private ticks counter, and every timed state (cooldowns, armed punches,
 * infections, screen corruption, pins) is a map from a UUID to an absolute tick of activation or
 * expiry. Multi-tick effects such as the volt flight and the drill are chains of Vfx.after
 * callbacks, each step scheduling the next.
 */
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
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Passives, abilities and event hooks for the extra rings: glitch, metal, plasma, drill,
 * vampire and jurassic, plus jurassic DNA from mining and king recruiting on kills.
 *
 * <p>Abilities are dispatched by the wearer's ring type alone.
 */
public final class ExtraRings {
    // ── glitch ──
    public static final int VIRUS_ARM_COOLDOWN = 400, VIRUS_WINDOW_TICKS = 200, VIRUS_TICKS = 300;
    /**
     * Durations here and below are in server ticks, read against the ticks counter; at the
     * standard 20 ticks per second, 600 is 30 seconds.
     */
    public static final int CORRUPT_INV_COOLDOWN = 600;
    /**
     * Radius in blocks of the inventory shuffle; livingWithin applies it as a true sphere, not
     * just as a box.
     */
    public static final double CORRUPT_INV_RADIUS = 10;
    /**
     * The 200-tick punch window gives 10 seconds of armed hits after arming; GLITCH_MOVE_TICKS is
     * how long a pin holds, 60 ticks or 3 seconds.
     */
    public static final int GLITCH_PUNCH_COOLDOWN = 300, GLITCH_PUNCH_WINDOW = 200,
            GLITCH_MOVE_COOLDOWN = 900, GLITCH_MOVE_TICKS = 60;
    /**
     * GLITCH_REACH is added to both entity and block interaction range by the glitch passive;
     * SCREEN_RADIUS bounds the screen curse and its shockwave visual.
     */
    private static final double GLITCH_REACH = 3, SCREEN_RADIUS = 10;
    /**
     * Sent to each victim as the initial remaining time, then counted down by tickScreens.
     */
    private static final int SCREEN_CORRUPT_TICKS = 120;

    // ── plasma ──
    public static final int PLASMA_RAY_COOLDOWN = 400, TRANSMUTE_COOLDOWN = 1200, VOLT_FLY_COOLDOWN = 1000;
    /**
     * Dealt once, to the first entity the ray meets.
     */
    private static final float PLASMA_RAY_DAMAGE = 10;
    /**
     * The ray samples one point per block from 1 to 32 blocks out, so it tests at most 32
     * positions.
     */
    private static final double PLASMA_RAY_RANGE = 32;
    /**
     * Lava form is removed by a callback scheduled this many ticks after transmute, not by a tick
     * sweep.
     */
    private static final int TRANSMUTE_TICKS = 200;
    /**
     * voltStep compares its running total against this; the total grows by ceil(horizontal speed ×
     * 2) per two-tick step, so it is an estimate built from speed.
     */
    private static final int VOLT_FLY_BLOCKS = 200; // "200 block fly" — its range

    // ── drill ──
    public static final int DRILL_THROW_COOLDOWN = 600;
    /**
     * With a step of 1 and a range of 200, the drill visits 201 points, d = 0 through 200, one per
     * tick.
     */
    private static final double DRILL_RANGE = 200, DRILL_STEP = 1;
    /**
     * Applied at every step to each entity within 1.5 blocks of the drill point, so an entity near
     * the path can be hit on several steps.
     */
    private static final float DRILL_DAMAGE = 10;

    // ── vampire ──
    private static final float VAMPIRE_SHARE = 0.20f; // 20% of every hit given

    // ── jurassic ──
    public static final int HORN_COOLDOWN = 300, STOMP_COOLDOWN = 500;
    /**
     * SPRINT_CAP caps the charge speed built in tickRun and is the divisor that scales punch
     * damage and knockback; the stomp needs at least CHARGE_MIN_SPEED × 0.6 = 1.8.
     */
    private static final double JURASSIC_REACH = 6, SPRINT_CAP = 3.0, CHARGE_MIN_SPEED = 3.0;

    /**
     * Each identifier is passed to both grantAttribute and clearAttribute for the same attribute
     * names, which pairs what passive adds with what off removes; the glitch id is used for two
     * attributes.
     */
    private static final class_2960 GLITCH_REACH_ID = class_2960.method_60655("sellara", "glitch_reach");
    /**
     * The jurassic ids are shared by jurassicPassive, tickRun (speed) and off, which clears all
     * five uses.
     */
    private static final class_2960 JURASSIC_REACH_ID = class_2960.method_60655("sellara", "jurassic_reach");
    private static final class_2960 JURASSIC_SCALE_ID = class_2960.method_60655("sellara", "jurassic_scale");
    private static final class_2960 JURASSIC_SPEED_ID = class_2960.method_60655("sellara", "jurassic_speed");
    private static final class_2960 JURASSIC_JUMP_ID = class_2960.method_60655("sellara", "jurassic_jump");

    /**
     * Cooldown start ticks. The key is not the player UUID but a name-based UUID built from the
     * player UUID, the text ":extra:" and the slot, so each slot has its own entry.
     */
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();
    /**
     * Read and consumed by onGlitchPunch and cleared by clearCooldowns and reset; an expired entry
     * is dropped on the owner's next punch.
     */
    private static final Map<UUID, Long> VIRUS_ARMED = new HashMap<>();    // player → expiry
    /**
     * Swept every tick by tickScreens, which also resends the remaining time to the client.
     */
    private static final Map<UUID, Long> SCREEN_CORRUPT = new HashMap<>(); // victim → expiry
    /**
     * Set by infect for VIRUS_TICKS; tickInfected checks it once every 20 ticks.
     */
    private static final Map<UUID, Long> INFECTED = new HashMap<>();       // victim → expiry
    /**
     * Attacker UUID to the tick the armed-punch window closes; a hit does not consume the entry,
     * so every hit before that tick is affected.
     */
    private static final Map<UUID, Long> PUNCH_ARMED = new HashMap<>();
    /**
     * Victim UUID to the tick the pin ends; while the entry exists, tickPinned zeroes the victim's
     * velocity each tick.
     */
    private static final Map<UUID, Long> PINNED = new HashMap<>();
    /**
     * Jurassic charge speed per player, from 0 to SPRINT_CAP, built and decayed by tickRun and
     * read by punches and the stomp.
     */
    private static final Map<UUID, Double> RUN_SPEED = new HashMap<>();
    /**
     * Position recorded at the previous tickRun call; the first call only records it.
     */
    private static final Map<UUID, class_243> LAST_POS = new HashMap<>();
    /**
     * Membership answers isLava; transmute adds the entry and a callback removes it
     * TRANSMUTE_TICKS later.
     */
    private static final Set<UUID> LAVA_FORM = new HashSet<>();

    // guards plasma reflect from looping on itself
    private static boolean REFLECTING = false;
    /**
     * Tick counter owned by this class: incremented at the end of every server tick and zeroed by
     * reset. Every stored cooldown start and expiry is a value of this counter.
     */
    private static long ticks = 0;

    private ExtraRings() {}

    /**
     * Each call adds another copy of every handler below, so every hook would fire once per call
     * made.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Incremented first, so the sweeps below test expiries and the ticks % 20 gates
            // against this tick's value.
            ticks++;
            tickInfected(server);
            tickPinned(server);
            tickScreens(server);
        });

        // melee: glitch's armed punches land here, jurassic charges hit harder
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            // Only server-side hits by a player on a living entity are handled. Every path,
            // handled or not, returns the same field_5811 value as the unhandled case.
            if (!(world instanceof class_3218 sw) || !(player instanceof class_3222 sp)
                    || !(entity instanceof class_1309 target)) return class_1269.field_5811;
            RingItem.RingType type = RingPowers.typeOf(sp);
            if (type == null) return class_1269.field_5811;

            // Only GLITCH and JURASSIC wearers trigger extra effects; other ring types fall
            // through unchanged.
            if (type == RingItem.RingType.GLITCH) onGlitchPunch(sp, target, sw);
            else if (type == RingItem.RingType.JURASSIC) onJurassicPunch(sp, target, sw);
            return class_1269.field_5811; // charges and punches still do their own damage
        });

        // vampire steal — a fraction of every hit they land
        ServerLivingEntityEvents.AFTER_DAMAGE.register((victim, source, baseD, actualD, blocked) -> {
            // The direct attacker must be a player other than the victim, so self-inflicted damage
            // never heals.
            if (!(source.method_5529() instanceof class_3222 sp) || sp == victim) return;
            if (RingPowers.typeOf(sp) != RingItem.RingType.VAMPIRE) return;
            // Damage actually applied of zero or less gives nothing.
            if (actualD <= 0) return;
            // Example: a hit that actually deals 8 damage gives 8 × 0.20 = 1.6 to the wearer
            // through method_6025.
            float gain = actualD * VAMPIRE_SHARE;
            if (gain <= 0) return;
            sp.method_6025(gain);
            // a blood beam from the wound back to the drinker
            class_3218 w = sp.method_51469();
            // The direction vector is the offset from the victim to the wearer, so the particles
            // run from the wound toward the drinker.
            Vfx.beam(w, "minecraft:damage_indicator", victim.method_23317(), victim.method_23318() + 1,
                    victim.method_23321(),
                    new class_243(sp.method_23317() - victim.method_23317(), sp.method_23318() - victim.method_23318(),
                            sp.method_23321() - victim.method_23321()), 6, 0.5);
            Vfx.dot(w, "minecraft:heart", sp.method_23317(), sp.method_23318() + 1.6, sp.method_23321(),
                    2, 0.2, 0.2, 0.2, 0.01);
        });

        // plasma skin — whoever hits it is burned back
        ServerLivingEntityEvents.AFTER_DAMAGE.register((victim, source, baseD, actualD, blocked) -> {
            // Runs only for a plasma-ring player hurt by another living entity.
            if (!(victim instanceof class_3222 sp)) return;
            if (RingPowers.typeOf(sp) != RingItem.RingType.PLASMA) return;
            if (!(source.method_5529() instanceof class_1309 attacker) || attacker == sp) return;
            // If the attacker also wears plasma, damaging it fires this same listener with the
            // roles swapped. The flag makes that nested call return, so the reflection does not
            // bounce back and forth.
            if (REFLECTING) return;
            class_3218 w = sp.method_51469();
            // The flag is set before the damage call and reset in finally, so an exception from
            // that call cannot leave reflection disabled.
            REFLECTING = true;
            try {
                // The reflected 2 damage is attributed to the plasma wearer as its source.
                attacker.method_64397(w, w.method_48963().method_48802(sp), 2.0f);
            } finally {
                REFLECTING = false;
            }
            attacker.method_5639(5f);
            Vfx.dome(w, "minecraft:flame", attacker.method_23317(), attacker.method_23318(), attacker.method_23321(),
                    1.2, 4);
            Vfx.play(w, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(),
                    "minecraft:entity.blaze.hurt", 0.8f, 1.4f);
        });

        // kills by a player: blazes may drop red-hot steel, sea life a dinosaur tooth
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only kills credited to a player roll for drops.
            if (!(source.method_5529() instanceof class_3222)) return;
            // The entity type's registry id decides which drop table applies.
            class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
            if (id == null || !(entity.method_73183() instanceof class_3218 w)) return;

            String entityId = id.toString();
            // The roll is out of 1000, and values below 5 drop steel. Because this is an else-if
            // chain, a blaze never also rolls the sea-life table.
            if (entityId.equals("minecraft:blaze") && w.field_9229.method_43048(1000) < 5) {
                drop(w, entity, RingItems.RED_HOT_STEEL); // 0.5%
            } else if (isSeaLife(entityId) && w.field_9229.method_43048(1000) < 15) {
                drop(w, entity, RingItems.DINOSAUR_TOOTH); // 1.5%
            }
        });

        // jurassic: mining rolls for dinosaur DNA — likelier the rarer the ore
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, entity) -> {
            // Breaks outside a server world or by non-server players are ignored.
            if (!(world instanceof class_3218 w) || !(player instanceof class_3222 sp)) return;
            class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
            if (blockId == null) return;
            // Zero for anything that isn't a listed ore; dnaChance holds the table.
            int chance = dnaChance(blockId.method_12832()); // out of 100 000
            // A roll out of 100 000 below the chance drops DNA. Example: diamond ore at 300
            // succeeds on 300 of 100 000 rolls, 0.3%.
            if (chance <= 0 || w.field_9229.method_43048(100_000) >= chance) return;
            // Spawned at the centre of the broken block's position.
            class_1542 dna = new class_1542(w, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                    pos.method_10260() + 0.5, new class_1799(RingItems.DINOSAUR_DNA));
            w.method_8649(dna);
            Vfx.dot(w, "minecraft:happy_villager", pos.method_10263() + 0.5, pos.method_10264() + 0.8,
                    pos.method_10260() + 0.5, 8, 0.3, 0.3, 0.3, 0.02);
            sp.method_7353(class_2561.method_43471("sellara.jurassic.dna_found")
                    .method_27692(class_124.field_1060), true);
        });

        // king: a mob killed by a king-ring wearer, or by one of their minions, is recruited
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // The killer is either a player directly or a living entity whose MINION_OWNER
            // attachment holds the owner's UUID as text.
            class_1297 attacker = source.method_5529();
            class_3222 owner = null;
            if (attacker instanceof class_3222 sp) owner = sp;
            else if (attacker instanceof class_1309 la) {
                String ownerId = la.getAttached(SellaRa.MINION_OWNER);
                // The owner is looked up through the world's server. If no matching player is
                // found, the result is null and nothing is recruited.
                if (ownerId != null && entity.method_73183() instanceof class_3218 w) {
                    try {
                        owner = w.method_8503().method_3760().method_14602(UUID.fromString(ownerId));
                    } catch (IllegalArgumentException ignored) {
                        owner = null;
                    }
                }
            }
            // The owner, not the minion, must be wearing the king ring at the moment of the kill.
            if (owner == null || RingPowers.typeOf(owner) != RingItem.RingType.KING) return;
            // Only class_1308 entities can be recruited; other living entities end here.
            if (!(entity instanceof class_1308 mob)) return;
            NewRings.recruitFor(owner, mob, 1);
        });
    }

    /**
     * Drops one item at the entity's position, half a block up, and marks it with glow particles.
     */
    private static void drop(class_3218 w, class_1309 e, class_1792 item) {
        class_1542 drop = new class_1542(w, e.method_23317(), e.method_23318() + 0.5, e.method_23321(),
                new class_1799(item));
        w.method_8649(drop);
        Vfx.dot(w, "minecraft:glow", e.method_23317(), e.method_23318() + 0.8, e.method_23321(), 10, 0.3, 0.3, 0.3,
                0.03);
    }

    /**
     * Exact matches on full namespaced ids; any id not in this list never matches.
     */
    private static boolean isSeaLife(String id) {
        return id.equals("minecraft:cod") || id.equals("minecraft:salmon") || id.equals("minecraft:tropical_fish")
                || id.equals("minecraft:pufferfish") || id.equals("minecraft:squid") || id.equals("minecraft:glow_squid")
                || id.equals("minecraft:drowned") || id.equals("minecraft:guardian") || id.equals("minecraft:elder_guardian");
    }

    /**
     * DNA chance out of 100 000 — stone yields none; the rarer the ore, the likelier the DNA.
     * (0.5 % for the rarest, 0.05 % for the commonest.)
     */
    private static int dnaChance(String ore) {
        // Checks run top to bottom and the first match wins. contains lets variants such as
        // "deepslate_diamond_ore" or "nether_gold_ore" match their base ore.
        if (ore.equals("ancient_debris")) return 500; // 0.5 %
        if (ore.contains("diamond_ore") || ore.contains("emerald_ore")) return 300;
        if (ore.contains("gold_ore") || ore.contains("redstone_ore") || ore.contains("lapis_ore")) return 150;
        if (ore.contains("iron_ore")) return 100;
        if (ore.contains("coal_ore") || ore.contains("copper_ore")) return 50;
        return 0; // stone and anything else yields nothing
    }

    // ── passives ──

    public static void passive(class_3222 player, RingItem.RingType type) {
        // Effects are re-ensured on every call, while attribute grants run only on calls where
        // ticks is a multiple of 20.
        switch (type) {
            case GLITCH -> {
                // Modifiers are refreshed once every 20 ticks, once a second at the standard rate.
                if (ticks % 20 == 0) {
                    Sauron.grantAttribute(player, "minecraft:entity_interaction_range", GLITCH_REACH_ID, GLITCH_REACH);
                    Sauron.grantAttribute(player, "minecraft:block_interaction_range", GLITCH_REACH_ID, GLITCH_REACH);
                }
            }
            case METAL -> {
                // Effect amplifiers are zero-based in the game, so 9 is health boost X, 1 is
                // resistance II and 2 is slowness III.
                Effects.ensureInfinite(player, "health_boost", 9);
                Effects.ensureInfinite(player, "resistance", 1);
                Effects.ensureInfinite(player, "slowness", 2);
            }
            case PLASMA -> {
                Effects.ensureInfinite(player, "fire_resistance", 0);
                Effects.ensureInfinite(player, "speed", 2);
            }
            case DRILL -> Effects.ensureInfinite(player, "haste", 1);
            case JURASSIC -> jurassicPassive(player);
            default -> {}
        }
    }

    /**
     * Undoes what passive and jurassicPassive grant for the type worn before. The effect names and
     * modifier ids here must stay in step with those methods, or a modifier or effect would
     * linger.
     */
    public static void off(class_3222 player, RingItem.RingType previous) {
        // A null previous type means nothing was worn, so there is nothing to remove.
        if (previous == null) return;
        switch (previous) {
            case GLITCH -> {
                Sauron.clearAttribute(player, "minecraft:entity_interaction_range", GLITCH_REACH_ID);
                Sauron.clearAttribute(player, "minecraft:block_interaction_range", GLITCH_REACH_ID);
            }
            case METAL -> { Effects.clear(player, "health_boost"); Effects.clear(player, "resistance");
                Effects.clear(player, "slowness"); }
            case PLASMA -> { Effects.clear(player, "fire_resistance"); Effects.clear(player, "speed"); }
            case DRILL -> Effects.clear(player, "haste");
            // Jurassic also gets a speed modifier from tickRun and keeps run state, so that
            // modifier and both run maps are cleared here too.
            case JURASSIC -> {
                Sauron.clearAttribute(player, "minecraft:entity_interaction_range", JURASSIC_REACH_ID);
                Sauron.clearAttribute(player, "minecraft:block_interaction_range", JURASSIC_REACH_ID);
                Sauron.clearAttribute(player, "minecraft:scale", JURASSIC_SCALE_ID);
                Sauron.clearAttribute(player, "minecraft:movement_speed", JURASSIC_SPEED_ID);
                Sauron.clearAttribute(player, "minecraft:jump_strength", JURASSIC_JUMP_ID);
                Effects.clear(player, "haste"); Effects.clear(player, "dolphins_grace");
                // Without these removals, a re-equipped jurassic ring would resume an old charge
                // and compute a large first movement from a stale position.
                RUN_SPEED.remove(player.method_5667());
                LAST_POS.remove(player.method_5667());
            }
            default -> {}
        }
    }

    private static void jurassicPassive(class_3222 player) {
        // Runs once every 20 ticks, like the glitch reach. Both interaction ranges share
        // JURASSIC_REACH_ID but get different amounts, 3.0 and 1.5.
        if (ticks % 20 != 0) return;
        Sauron.grantAttribute(player, "minecraft:scale", JURASSIC_SCALE_ID, 1.0);
        Sauron.grantAttribute(player, "minecraft:entity_interaction_range", JURASSIC_REACH_ID, 3.0);
        Sauron.grantAttribute(player, "minecraft:block_interaction_range", JURASSIC_REACH_ID, 1.5);
        Sauron.grantAttribute(player, "minecraft:jump_strength", JURASSIC_JUMP_ID, 0.55);
        Effects.ensureInfinite(player, "haste", 1);
        Effects.ensureInfinite(player, "dolphins_grace", 0);
    }

    // ── jurassic running — charge speed, and the pace decides how hard the punch hits ──

    public static void tickRun(class_3222 player) {
        UUID id = player.method_5667();
        class_243 now = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
        // put stores the new position and returns the previous one in one step. On the first call
        // there is no previous position, so the charge speed is left untouched.
        class_243 was = LAST_POS.put(id, now);
        if (was == null) return;

        // Only horizontal distance counts, so jumping or falling does not build charge. The × 20
        // turns a per-tick distance into blocks per second when this runs once a tick; 0.15 blocks
        // between calls reads as 3.0.
        double moved = Math.sqrt((now.field_1352 - was.field_1352) * (now.field_1352 - was.field_1352)
                + (now.field_1350 - was.field_1350) * (now.field_1350 - was.field_1350)) * 20; // blocks per second

        // charge speed: builds while running on the ground, bleeds off otherwise
        double speed = RUN_SPEED.getOrDefault(id, 0.0);
        // The speed rises by 0.06 per call while movement exceeds 2 and method_24828 holds, capped
        // at SPRINT_CAP; otherwise it falls by 0.25. From zero the cap takes 50 qualifying calls,
        // and a full charge drains in 12.
        speed = moved > 2 && player.method_24828() ? Math.min(SPRINT_CAP, speed + 0.06)
                : Math.max(0, speed - 0.25);
        // The stored speed also sets the movement bonus just below at speed × 0.035, which is
        // 0.105 at the 3.0 cap.
        RUN_SPEED.put(id, speed);

        // real movement speed, so the world itself keeps up with the build
        Sauron.grantAttribute(player, "minecraft:movement_speed", JURASSIC_SPEED_ID, speed * 0.035);

        // Dust appears only above 0.4 and on every third tick. The particle count grows with speed
        // as 1 + (int) speed, which is 3 at full charge.
        if (speed > 0.4 && ticks % 3 == 0) {
            class_3218 w = player.method_51469();
            Vfx.dot(w, "minecraft:cloud", player.method_23317(), player.method_23318() + 0.05, player.method_23321(),
                    1 + (int) speed, 0.25, 0.02, 0.25, 0.01);
        }
    }

    /**
     * Zero for a player with no recorded run.
     */
    public static double runSpeed(class_3222 player) {
        return RUN_SPEED.getOrDefault(player.method_5667(), 0.0);
    }

    // ── glitch punches ──

    private static void onGlitchPunch(class_3222 attacker, class_1309 target, class_3218 w) {
        // A stale virus arm is removed on the first punch after it expires, whatever the target.
        Long until = VIRUS_ARMED.get(attacker.method_5667());
        if (until != null && ticks >= until) { VIRUS_ARMED.remove(attacker.method_5667()); until = null; }
        // A live arm is spent only on a player target; punching a mob leaves it in place.
        if (until != null && target instanceof class_3222 victim) {
            VIRUS_ARMED.remove(attacker.method_5667());
            infect(victim, attacker);
        }

        // Unlike the virus arm, the punch arm is not removed on use, so every hit before its
        // expiry applies the effects.
        Long armed = PUNCH_ARMED.get(attacker.method_5667());
        if (armed != null && ticks < armed) {
            // the armed punch poisons as well as confuses
            Effects.give(target, "nausea", 12, 0);
            Effects.give(target, "poison", 8, 1);
            Vfx.mark(w, "minecraft:witch", target, 10);
            Vfx.dot(w, "minecraft:squid_ink", target.method_23317(), target.method_23318() + 1.2, target.method_23321(),
                    10, 0.3, 0.4, 0.3, 0.05);
            Vfx.play(w, target.method_23317(), target.method_23318(), target.method_23321(),
                    "minecraft:block.sculk_sensor.clicking", 1, 0.6f);
            return;
        }
        // Reached when no arm exists or it has expired; the remove drops any stale entry.
        PUNCH_ARMED.remove(attacker.method_5667());
    }

    // ── jurassic punches scale with the charge behind them ──

    private static void onJurassicPunch(class_3222 attacker, class_1309 target, class_3218 w) {
        // Reads the charge built by tickRun.
        double speed = runSpeed(attacker);
        if (speed < 0.5) return; // a standing punch is just your own fist

        // faster charge, harder hit — min 2, max 15
        float damage = (float) (2 + 13 * (speed / SPRINT_CAP));
        // Damage rises linearly with charge as 2 + 13 × (speed / 3.0): about 4.2 at the 0.5
        // minimum, 8.5 at 1.5 and 15 at the cap. It is dealt on top of the ordinary hit.
        target.method_64397(w, w.method_48963().method_48802(attacker), damage);

        // knocked along the charge, knocked up
        class_243 look = attacker.method_5720();
        // The horizontal push along the attacker's look is 1.5 + 2.5 × the charge ratio, 4.0 at
        // full charge, with a fixed 0.45 upward part, added to the target's current velocity.
        double push = 1.5 + 2.5 * (speed / SPRINT_CAP);
        target.method_18799(target.method_18798()
                .method_1019(new class_243(look.field_1352 * push, 0.45, look.field_1350 * push)));
        // Marks the velocity change; a player target is also sent the velocity packet directly,
        // like the pin does.
        target.field_64356 = true;
        if (target instanceof class_3222 sp) sp.field_13987.method_14364(new class_2743(target));

        Vfx.dome(w, "minecraft:cloud", target.method_23317(), target.method_23318(), target.method_23321(), 2.0, 4);
        Vfx.shockwave(w, "minecraft:crit", target.method_23317(), target.method_23318() + 0.1, target.method_23321(),
                3.0, 4);
        Vfx.play(w, target.method_23317(), target.method_23318(), target.method_23321(),
                "minecraft:entity.ravager.attack", 1.2f, 0.7f);
    }

    // ── glitch victims ──

    private static void infect(class_3222 victim, class_3222 source) {
        // The expiry is VIRUS_TICKS from now, 15 seconds. Reinfecting an infected player replaces
        // the expiry rather than stacking it.
        INFECTED.put(victim.method_5667(), ticks + VIRUS_TICKS);
        Effects.give(victim, "nausea", 15, 0);
        victim.method_7353(class_2561.method_43471("sellara.glitch.infected")
                .method_27692(class_124.field_1076), false);
        source.method_7353(class_2561.method_43469("sellara.glitch.infected_other", victim.method_5476())
                .method_27692(class_124.field_1076), true);
        Vfx.play(victim, "minecraft:block.sculk_shrieker.shriek", 1, 1.6f);
    }

    private static void tickInfected(MinecraftServer server) {
        // Runs once every 20 ticks, so a 300-tick infection gets about 15 passes.
        if (INFECTED.isEmpty() || ticks % 20 != 0) return;
        // Iterates a copy of the keys, so entries can be removed inside the loop without a
        // ConcurrentModificationException.
        for (UUID u : new java.util.ArrayList<>(INFECTED.keySet())) {
            Long until = INFECTED.get(u);
            class_3222 p = server.method_3760().method_14602(u);
            // A player not found on the server is dropped at once, so an absent victim's infection
            // ends here.
            if (until == null || ticks >= until || p == null) {
                INFECTED.remove(u);
                if (p != null) p.method_7353(class_2561.method_43471("sellara.glitch.cleaned")
                        .method_27692(class_124.field_1060), false);
                continue;
            }
            // two random inventory swaps every second while the infection lasts
            swapTwo(p, 2);
            // Given for 60 ticks on each 20-tick pass, so the nausea covers the gap until the next
            // pass.
            Effects.giveTicks(p, "nausea", 60, 0);
            class_3218 w = p.method_51469();
            Vfx.dot(w, "minecraft:squid_ink", p.method_23317(), p.method_23318() + 1.4, p.method_23321(),
                    6, 0.35, 0.4, 0.35, 0.04);
            Vfx.play(w, p.method_23317(), p.method_23318(), p.method_23321(),
                    "minecraft:block.sculk_sensor.clicking", 0.7f, 0.5f);
        }
    }

    /**
     * Walks i down from the last of the first min(36, size) slots, swapping slot i with a slot j
     * drawn by method_43048(i + 1). Slots past 36 are never touched.
     */
    private static void shuffleAll(class_3222 p) {
        class_1661 inv = p.method_31548();
        int size = Math.min(36, inv.method_5439());
        class_5819 rng = p.method_51469().field_9229;
        for (int i = size - 1; i > 0; i--) {
            int j = rng.method_43048(i + 1);
            // When j equals i the slot stays where it is, since a swap with itself changes
            // nothing.
            if (i == j) continue;
            class_1799 a = inv.method_5438(i), b = inv.method_5438(j);
            inv.method_5447(i, b);
            inv.method_5447(j, a);
        }
    }

    /**
     * Each swap draws two slots from the first 36. When both draws land on the same slot that swap
     * is skipped, so fewer exchanges than swaps can happen.
     */
    private static void swapTwo(class_3222 p, int swaps) {
        class_1661 inv = p.method_31548();
        int size = Math.min(36, inv.method_5439());
        class_5819 rng = p.method_51469().field_9229;
        for (int s = 0; s < swaps; s++) {
            int a = rng.method_43048(size), b = rng.method_43048(size);
            if (a == b) continue;
            // Slot a is saved before it is overwritten, so its stack can go to b.
            class_1799 tmp = inv.method_5438(a);
            inv.method_5447(a, inv.method_5438(b));
            inv.method_5447(b, tmp);
        }
    }

    private static void tickScreens(MinecraftServer server) {
        // Runs every tick, unlike the infection sweep, so the zero payload and the clear message
        // arrive on the exact expiry tick.
        if (SCREEN_CORRUPT.isEmpty()) return;
        for (UUID u : new java.util.ArrayList<>(SCREEN_CORRUPT.keySet())) {
            Long until = SCREEN_CORRUPT.get(u);
            class_3222 p = server.method_3760().method_14602(u);
            // Only time removes an entry here. An absent player's entry stays until it expires,
            // and their countdown resumes if they are found again before then.
            if (until == null || ticks >= until) {
                SCREEN_CORRUPT.remove(u);
                if (p != null) {
                    // The same zero payload is sent by clearCooldowns when it cancels a
                    // corruption.
                    ServerPlayNetworking.send(p, new GlitchScreenPayload(0));
                    p.method_7353(class_2561.method_43471("sellara.glitch.screen_clear")
                            .method_27692(class_124.field_1060), false);
                }
                continue;
            }
            // resend the remaining time once a second
            if (p != null && ticks % 20 == 0) {
                // Example: a corruption at tick 1000 expires at 1120, and at tick 1020 the client
                // is sent 100 remaining ticks.
                ServerPlayNetworking.send(p, new GlitchScreenPayload((int) (until - ticks)));
            }
        }
    }

    private static void tickPinned(MinecraftServer server) {
        if (PINNED.isEmpty()) return;
        for (UUID u : new java.util.ArrayList<>(PINNED.keySet())) {
            Long until = PINNED.get(u);
            class_3222 p = server.method_3760().method_14602(u);
            // An entry ends on expiry or when the victim is not found on the server.
            if (until == null || ticks >= until || p == null) { PINNED.remove(u); continue; }
            // the pin is enforced on the server every tick: velocity is zeroed and sent to the client
            p.method_18800(0, 0, 0);
            p.field_64356 = true;
            p.field_13987.method_14364(new class_2743(p));
            Effects.giveTicks(p, "poison", 40, 1); // eats away at them while they are held
            // Velocity and poison run every tick; the particle ring only runs every fourth tick.
            if (ticks % 4 != 0) continue;
            class_3218 w = p.method_51469();
            Vfx.ring(w, "minecraft:squid_ink", p.method_23317(), p.method_23318() + 0.1, p.method_23321(),
                    0.9, 8, ticks * 0.3, 0);
        }
    }

    // ── ability dispatch ──

    public static boolean onAbility(class_3222 p, int slot, boolean shift) {
        // Dispatch is by ring type only. It returns true whenever the type and slot are
        // recognised, including presses refused by a cooldown or a pace check, and false
        // otherwise.
        RingItem.RingType type = RingPowers.typeOf(p);
        if (type == null) return false;
        return switch (type) {
            case GLITCH -> glitch(p, slot);
            case PLASMA -> plasma(p, slot);
            case DRILL -> drill(p, slot);
            case JURASSIC -> jurassic(p, slot);
            default -> false;
        };
    }

    // ── glitch ──
    private static boolean glitch(class_3222 p, int slot) {
        class_3218 w = p.method_51469();
        switch (slot) {
            case 1 -> { // glitch screen curse: players nearby get their screens corrupted
                // This slot uses a literal 400 ticks, 20 seconds. onCooldown starts the cooldown
                // as a side effect, so the press is spent even if nobody is in range.
                if (onCooldown(p, 1, 400)) return true;
                int struck = 0;
                // The caster is excluded, and only player victims are affected.
                for (class_1309 e : livingWithin(w, p.method_23317(), p.method_23318(), p.method_23321(),
                        SCREEN_RADIUS, p)) {
                    if (!(e instanceof class_3222 victim)) continue;
                    // Repeat hits overwrite the expiry. The client is sent the full duration at
                    // once instead of waiting for the next once-a-second resend.
                    SCREEN_CORRUPT.put(victim.method_5667(), ticks + SCREEN_CORRUPT_TICKS);
                    ServerPlayNetworking.send(victim, new GlitchScreenPayload(SCREEN_CORRUPT_TICKS));
                    Vfx.mark(w, "minecraft:squid_ink", victim, 14);
                    Vfx.play(victim, "minecraft:block.sculk_shrieker.shriek", 1.2f, 1.9f);
                    victim.method_7353(class_2561.method_43471("sellara.glitch.screen_hit")
                            .method_27692(class_124.field_1060), false);
                    struck++;
                }
                Vfx.helix(w, "minecraft:squid_ink", p.method_23317(), p.method_23318(), p.method_23321(),
                        0.8, 2.2, 3, 24);
                Vfx.shockwave(w, "minecraft:sculk_soul", p.method_23317(), p.method_23318() + 0.1, p.method_23321(),
                        SCREEN_RADIUS, 8);
                Vfx.play(w, p.method_23317(), p.method_23318(), p.method_23321(),
                        "minecraft:block.sculk_shrieker.shriek", 1, 1.8f);
                p.method_7353(class_2561.method_43469("sellara.glitch.screens_corrupted", struck)
                        .method_27692(class_124.field_1076), true);
                return true;
            }
            case 2 -> { // corrupted everything: shuffles every inventory nearby
                if (onCooldown(p, 2, CORRUPT_INV_COOLDOWN)) return true;
                int struck = 0;
                // Passing null excludes no one, so the caster's own inventory is shuffled and
                // counted too.
                for (class_1309 e : livingWithin(w, p.method_23317(), p.method_23318(), p.method_23321(),
                        CORRUPT_INV_RADIUS, null)) {
                    if (!(e instanceof class_3222 sp)) continue;
                    shuffleAll(sp);
                    Vfx.mark(w, "minecraft:squid_ink", sp, 12);
                    sp.method_7353(class_2561.method_43471("sellara.glitch.scrambled")
                            .method_27692(class_124.field_1076), true);
                    struck++;
                }
                Vfx.shockwave(w, "minecraft:squid_ink", p.method_23317(), p.method_23318() + 0.1, p.method_23321(),
                        CORRUPT_INV_RADIUS, 8);
                Vfx.play(w, p.method_23317(), p.method_23318(), p.method_23321(),
                        "minecraft:block.sculk_sensor.clicking_stop", 1.4f, 0.5f);
                p.method_7353(class_2561.method_43469("sellara.glitch.corrupted", struck)
                        .method_27692(class_124.field_1076), true);
                return true;
            }
            case 3 -> { // reach is passive; this reports it
                p.method_7353(class_2561.method_43471("sellara.glitch.reach")
                        .method_27692(class_124.field_1080), true);
                return true;
            }
            case 4 -> { // armed punch: hits within the window nauseate and poison
                if (onCooldown(p, 4, GLITCH_PUNCH_COOLDOWN)) return true;
                // Arming starts the window at once; onGlitchPunch applies it to hits while ticks
                // is below the stored tick.
                PUNCH_ARMED.put(p.method_5667(), ticks + GLITCH_PUNCH_WINDOW);
                Vfx.dome(w, "minecraft:witch", p.method_23317(), p.method_23318(), p.method_23321(), 1.4, 4);
                Vfx.play(w, p.method_23317(), p.method_23318(), p.method_23321(),
                        "minecraft:block.sculk_sensor.clicking", 1, 1.4f);
                p.method_7353(class_2561.method_43471("sellara.glitch.punch_armed")
                        .method_27692(class_124.field_1076), true);
                return true;
            }
            case 5 -> { // pin the player you look at in place
                if (onCooldown(p, 5, GLITCH_MOVE_COOLDOWN)) return true;
                // Looks up to 20 blocks along the view through lookedAt.
                class_1309 looked = lookedAt(p, 20);
                if (!(looked instanceof class_3222 victim)) {
                    p.method_7353(class_2561.method_43471("sellara.glitch.no_target")
                            .method_27692(class_124.field_1080), true);
                    // Clearing also sends a zero-duration payload, so the client's cooldown
                    // display for slot 5 resets.
                    clearCooldown(p, 5); // a miss doesn't spend the ability
                    return true;
                }
                // Re-pinning replaces the expiry; tickPinned enforces the hold itself.
                PINNED.put(victim.method_5667(), ticks + GLITCH_MOVE_TICKS);
                Vfx.dome(w, "minecraft:squid_ink", victim.method_23317(), victim.method_23318(), victim.method_23321(),
                        1.8, 5);
                Vfx.play(w, victim.method_23317(), victim.method_23318(), victim.method_23321(),
                        "minecraft:block.sculk_shrieker.shriek", 1.2f, 0.6f);
                victim.method_7353(class_2561.method_43471("sellara.glitch.pinned")
                        .method_27692(class_124.field_1061), false);
                p.method_7353(class_2561.method_43469("sellara.glitch.pinned_other", victim.method_5476())
                        .method_27692(class_124.field_1076), true);
                return true;
            }
            default -> { return false; }
        }
    }

    // ── plasma ──
    private static boolean plasma(class_3222 p, int slot) {
        class_3218 w = p.method_51469();
        switch (slot) {
            case 1 -> { // plasma ray — burns the first thing it meets
                if (onCooldown(p, 1, PLASMA_RAY_COOLDOWN)) return true;
                class_243 dir = p.method_5720();
                // The ray starts 0.2 below the caster's method_23320 height and follows the look
                // direction.
                double x = p.method_23317(), y = p.method_23320() - 0.2, z = p.method_23321();
                int struck = 0;
                // One sample per block; each sample searches a 1.4-block sphere that excludes the
                // caster.
                for (double d = 1; d <= PLASMA_RAY_RANGE; d += 1) {
                    double px = x + dir.field_1352 * d, py = y + dir.field_1351 * d, pz = z + dir.field_1350 * d;
                    Vfx.dot(w, "minecraft:flame", px, py, pz, 1, 0.03, 0.03, 0.03, 0);
                    // Lava particles mark every third block, at d = 3, 6, 9 and so on.
                    if (d % 3 == 0) Vfx.dot(w, "minecraft:lava", px, py, pz, 1, 0.05, 0.05, 0.05, 0);
                    List<class_1309> hit = livingWithin(w, px, py, pz, 1.4, p);
                    if (!hit.isEmpty()) {
                        // The first entry in the query's order is taken, and that order is not
                        // sorted by distance. The break ends the ray there, so struck is either 0
                        // or 1.
                        class_1309 bolted = hit.get(0);
                        bolted.method_64397(w, RingDamage.of(w, RingDamage.SEARING_BLAST, p), PLASMA_RAY_DAMAGE);
                        bolted.method_5639(6);
                        Vfx.dome(w, "minecraft:flame", px, py, pz, 1.6, 4);
                        struck++;
                        break;
                    }
                }
                Vfx.play(w, x, y, z, "minecraft:entity.blaze.shoot", 1.4f, 1.2f);
                p.method_7353(class_2561.method_43469("sellara.plasma.ray", struck)
                        .method_27692(class_124.field_1065), true);
                return true;
            }
            case 2 -> { // transmute: lava form for ten seconds
                if (onCooldown(p, 2, TRANSMUTE_COOLDOWN)) return true;
                // Added now and removed by the delayed callback below; isLava reports membership
                // in between.
                LAVA_FORM.add(p.method_5667());
                Effects.give(p, "fire_resistance", 12, 0);
                Effects.give(p, "speed", 10, 2);
                Effects.give(p, "resistance", 10, 1);
                Vfx.dome(w, "minecraft:lava", p.method_23317(), p.method_23318(), p.method_23321(), 2.0, 5);
                Vfx.play(w, p.method_23317(), p.method_23318(), p.method_23321(), "minecraft:block.lava.pop", 1.4f, 0.6f);
                p.method_7353(class_2561.method_43471("sellara.plasma.lava")
                        .method_27692(class_124.field_1065), true);
                // Scheduled TRANSMUTE_TICKS (200) ticks ahead through Vfx.after rather than
                // tracked by a tick sweep.
                Vfx.after(TRANSMUTE_TICKS, () -> {
                    LAVA_FORM.remove(p.method_5667());
                    p.method_7353(class_2561.method_43471("sellara.plasma.lava_over")
                            .method_27692(class_124.field_1080), true);
                });
                return true;
            }
            case 3 -> { // volt fly: launched, then up to 200 blocks of wake, fire all the way
                if (onCooldown(p, 3, VOLT_FLY_COOLDOWN)) return true;
                class_243 look = p.method_5720();
                // The launch replaces the current velocity with the normalised look direction
                // times 2.6.
                p.method_18799(look.method_1029().method_1021(2.6));
                p.field_6017 = 0;
                p.field_64356 = true;
                p.field_13987.method_14364(new class_2743(p));
                Effects.give(p, "fire_resistance", 12, 0);
                Effects.give(p, "slow_falling", 8, 0);
                // The first step waits two ticks like the rest, so the launch has lifted the player
                // off the ground before the landing check runs.
                Vfx.after(2, () -> voltStep(w, p, 0));
                Vfx.play(w, p.method_23317(), p.method_23318(), p.method_23321(), "minecraft:entity.blaze.shoot",
                        1.6f, 0.8f);
                p.method_7353(class_2561.method_43471("sellara.plasma.fly")
                        .method_27692(class_124.field_1065), true);
                return true;
            }
            default -> { return false; }
        }
    }

    private static void voltStep(class_3218 w, class_3222 p, int blocksTravelled) {
        // Stops once the player fails method_5805 or the travelled estimate reaches
        // VOLT_FLY_BLOCKS.
        if (!p.method_5805() || blocksTravelled >= VOLT_FLY_BLOCKS) return;
        Vfx.dot(w, "minecraft:flame", p.method_23317(), p.method_23318() + 0.8, p.method_23321(),
                5, 0.25, 0.25, 0.25, 0.02);
        Vfx.dot(w, "minecraft:lava", p.method_23317(), p.method_23318() + 0.8, p.method_23321(),
                1, 0.1, 0.1, 0.1, 0);
        // keep boosting the flight by 4% every other tick until it slows down or lands
        class_243 vel = p.method_18798();
        // Only horizontal speed decides whether the flight goes on.
        double speed = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
        // Below 0.2 blocks per tick horizontally, the flight also ends while still in the air.
        if (speed < 0.2 || p.method_24828()) return; // landed — the flight is done
        // Each continuing step multiplies the whole velocity, vertical part included, by 1.04.
        p.method_18799(vel.method_1021(1.04));
        p.field_64356 = true;
        p.field_13987.method_14364(new class_2743(p));
        p.field_6017 = 0;
        // Adds ceil(speed × 2) for the two ticks until the next step. A horizontal speed of 2.4
        // adds 5, so about 40 such steps fill the 200 budget.
        Vfx.after(2, () -> voltStep(w, p, blocksTravelled + (int) Math.ceil(speed * 2)));
    }

    public static boolean isLava(class_3222 p) { return LAVA_FORM.contains(p.method_5667()); }

    // ── drill ──
    private static boolean drill(class_3222 p, int slot) {
        // The drill has only slot 1; other slots return false.
        if (slot != 1) return false;
        if (onCooldown(p, 1, DRILL_THROW_COOLDOWN)) return true;
        class_3218 w = p.method_51469();
        class_243 dir = p.method_5720();

        // the virtual drill travels up to 200 blocks, breaking as it goes
        double x = p.method_23317(), y = p.method_23320() - 0.2, z = p.method_23321();
        Vfx.play(w, p.method_23317(), p.method_23318(), p.method_23321(), "minecraft:entity.player.attack.sweep",
                1.4f, 0.8f);
        p.method_7353(class_2561.method_43471("sellara.drill.thrown")
                .method_27692(class_124.field_1065), true);
        // The first step runs immediately. Start point and direction are fixed here, so later
        // steps follow a straight line even if the player turns.
        drillStep(w, p, x, y, z, dir, 0);
        return true;
    }

    private static void drillStep(class_3218 w, class_3222 owner, double x, double y, double z,
                                  class_243 dir, int step) {
        // Each step advances one block, so step n sits n blocks from the start.
        double d = step * DRILL_STEP;
        // Ends past 200 blocks or once the owner fails method_5805.
        if (d > DRILL_RANGE || !owner.method_5805()) return;
        double px = x + dir.field_1352 * d, py = y + dir.field_1351 * d, pz = z + dir.field_1350 * d;
        Vfx.dot(w, "minecraft:crit", px, py, pz, 3, 0.12, 0.12, 0.12, 0.01);
        Vfx.dot(w, "minecraft:glow", px, py, pz, 1, 0.06, 0.06, 0.06, 0);
        // The break sound plays at steps 0, 6, 12 and so on.
        if (step % 6 == 0) Vfx.play(w, px, py, pz, "minecraft:block.stone.break", 0.8f, 1.4f);

        // Every entity in range takes damage, not just the first, and with one-block steps the
        // same entity can be hit on several consecutive steps.
        for (class_1309 hit : livingWithin(w, px, py, pz, 1.5, owner)) {
            hit.method_64397(w, w.method_48963().method_48802(owner), DRILL_DAMAGE);
            Vfx.dome(w, "minecraft:crit", px, py, pz, 1.4, 4);
        }
        class_2338 at = class_2338.method_49637(px, py, pz);
        // Carving starts only when the centre block is solid, but the 3×3 around it is cleared
        // either way. Each solid cell that can be broken (not bedrock) is broken with drops,
        // credited to the owner.
        if (!w.method_8320(at).method_26215()) carve(w, owner, at, dir);

        // One step per tick, so the 201 steps take about ten seconds.
        Vfx.after(1, () -> drillStep(w, owner, x, y, z, dir, step + 1));
    }

    private static void carve(class_3218 w, class_3222 owner, class_2338 at, class_243 dir) {
        // carve a 3×3 along the dominant axis of travel
        double ax = Math.abs(dir.field_1352), ay = Math.abs(dir.field_1351), az = Math.abs(dir.field_1350);
        // Vertical counts as dominant only when its absolute component is strictly greater than
        // both horizontal ones; ties go to the horizontal branch.
        if (ay > ax && ay > az) { // mostly vertical: cut a flat 3×3
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
                class_2338 b = new class_2338(at.method_10263() + dx, at.method_10264(), at.method_10260() + dz);
                if (!w.method_8320(b).method_26215() && w.method_8320(b).method_26214(w, b) >= 0f) w.method_8651(b, true, owner);
            }
        } else {
            // The 3×3 lies across the path. Travel mostly along x (ties included) cuts a y–z
            // square at fixed x, otherwise an x–y square at fixed z; direction (0.3, 0.2, 0.9) is
            // mostly z, so alongX is false.
            boolean alongX = ax >= az;
            for (int a = -1; a <= 1; a++) for (int b = -1; b <= 1; b++) {
                class_2338 pos = alongX ? new class_2338(at.method_10263(), at.method_10264() + a, at.method_10260() + b)
                        : new class_2338(at.method_10263() + a, at.method_10264() + b, at.method_10260());
                if (!w.method_8320(pos).method_26215() && w.method_8320(pos).method_26214(w, pos) >= 0f) w.method_8651(pos, true, owner);
            }
        }
        Vfx.dot(w, "minecraft:cloud", at.method_10263() + 0.5, at.method_10264() + 0.5, at.method_10260() + 0.5,
                8, 0.4, 0.4, 0.4, 0.02);
    }

    // ── jurassic ──
    private static boolean jurassic(class_3222 p, int slot) {
        class_3218 w = p.method_51469();
        switch (slot) {
            case 1 -> { // charge: a rushing leap, then the horn hits the ground
                if (onCooldown(p, 1, HORN_COOLDOWN)) return true;
                class_243 look = p.method_5720();
                // This sets rather than adds the velocity: 2.2 times the horizontal look
                // components, plus a fixed 0.35 upward.
                p.method_18799(new class_243(look.field_1352 * 2.2, 0.35, look.field_1350 * 2.2));
                p.field_6017 = 0;
                p.field_64356 = true;
                p.field_13987.method_14364(new class_2743(p));

                // The horn impact is resolved 6 ticks later, at wherever the leap has carried the
                // player, not at the starting point.
                Vfx.after(6, () -> {
                    int struck = 0;
                    for (class_1309 e : livingWithin(w, p.method_23317(), p.method_23318(), p.method_23321(), 4, p)) {
                        // Fixed 11 damage to every entity within 4 blocks, excluding the wearer.
                        e.method_64397(w, w.method_48963().method_48802(p), 11);
                        // The push points from the wearer to the target with a fixed 0.6 vertical
                        // before normalising, then is scaled to 3.4. A target directly above the
                        // wearer is pushed straight up.
                        class_243 away = new class_243(e.method_23317() - p.method_23317(), 0.6,
                                e.method_23321() - p.method_23321()).method_1029();
                        e.method_18799(away.method_1021(3.4));
                        e.field_64356 = true;
                        // Only player targets get the packet; other entities rely on the flag set
                        // just before.
                        if (e instanceof class_3222 sp) sp.field_13987.method_14364(new class_2743(e));
                        struck++;
                    }
                    Vfx.shockwave(w, "minecraft:cloud", p.method_23317(), p.method_23318() + 0.1, p.method_23321(),
                            4, 5);
                    Vfx.play(w, p.method_23317(), p.method_23318(), p.method_23321(), "minecraft:entity.ravager.roar",
                            1.4f, 0.8f);
                    p.method_7353(class_2561.method_43469("sellara.jurassic.horn", struck)
                            .method_27692(class_124.field_1060), true);
                });
                return true;
            }
            case 2 -> { // stomp: gated by pace — you have to have run to make the ground shake
                double speed = runSpeed(p);
                // The pace check comes before onCooldown, so a press that is too slow does not
                // start the cooldown. The threshold is 3.0 × 0.6 = 1.8.
                if (speed < CHARGE_MIN_SPEED * 0.6) {
                    p.method_7353(class_2561.method_43471("sellara.jurassic.too_slow")
                            .method_27692(class_124.field_1080), true);
                    return true;
                }
                if (onCooldown(p, 2, STOMP_COOLDOWN)) return true;
                // Spends the charge: run speed drops to zero, so another stomp needs a fresh
                // run-up.
                RUN_SPEED.put(p.method_5667(), 0.0);
                // Sets the velocity straight down, replacing the current motion.
                p.method_18800(0, -1.6, 0);
                p.field_64356 = true;
                double px = p.method_23317(), py = p.method_23318(), pz = p.method_23321();
                int struck = 0;
                // Targets come from an 8-block sphere, but damage falls off with horizontal
                // distance only.
                for (class_1309 e : livingWithin(w, px, py, pz, 8, p)) {
                    double ds = Math.sqrt((e.method_23317() - px) * (e.method_23317() - px)
                            + (e.method_23321() - pz) * (e.method_23321() - pz));
                    // Example: 0 blocks away takes 12, 4 blocks takes 12 − 7 × 0.5 = 8.5, and 8 or
                    // more takes 5.
                    float damage = (float) (12 - 7 * Math.min(1, ds / 8)); // hits nearer targets harder
                    e.method_64397(w, w.method_48963().method_48802(p), damage);
                    struck++;
                }
                // an explosion, a ring of dust, a lingering cloud and a heavy impact
                Vfx.dot(w, "minecraft:explosion_emitter", px, py + 0.3, pz, 1, 0, 0);
                Vfx.shockwave(w, "minecraft:cloud", px, py + 0.1, pz, 8, 8);
                Vfx.dome(w, "minecraft:crit", px, py, pz, 3.5, 5);
                Vfx.linger(w, "minecraft:cloud", px, py, pz, 5, 10, 4);
                Vfx.play(w, px, py, pz, "minecraft:entity.generic.explode", 1.6f, 0.5f);
                Vfx.play(w, px, py, pz, "minecraft:item.mace.smash_ground_heavy", 1.4f, 0.7f);
                p.method_7353(class_2561.method_43469("sellara.jurassic.stomp", struck)
                        .method_27692(class_124.field_1060), true);
                return true;
            }
            default -> { return false; }
        }
    }

    // ── helpers ──

    private static class_1309 lookedAt(class_3222 p, double range) {
        class_3218 w = p.method_51469();
        class_243 dir = p.method_5720();
        // The search starts at the method_23320 height, without the 0.2 drop the plasma ray uses.
        double ox = p.method_23317(), oy = p.method_23320(), oz = p.method_23321();
        // Samples one point per block from 1 to range, each with a 1.6-block sphere, so a target
        // slightly off the crosshair still counts. The nearest sample with any hit decides the
        // result.
        for (double d = 1; d <= range; d += 1) {
            List<class_1309> hit = livingWithin(w, ox + dir.field_1352 * d, oy + dir.field_1351 * d,
                    oz + dir.field_1350 * d, 1.6, p);
            if (!hit.isEmpty()) return hit.get(0);
        }
        return null;
    }

    private static List<class_1309> livingWithin(class_3218 w, double x, double y, double z,
                                                 double radius, class_1657 exclude) {
        // The box query narrows the candidates, and the squared-distance test below trims its
        // corners to a sphere.
        class_238 box = new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        List<class_1309> out = new ArrayList<>();
        double r2 = radius * radius;
        for (class_1309 e : w.method_8390(class_1309.class, box,
                e -> e.method_5805())) {
            // exclude may be null, in which case nothing matches it and every entity is kept.
            if (e == exclude) continue;
            double dx = e.method_23317() - x, dy = e.method_23318() - y, dz = e.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz > r2) continue;
            out.add(e);
        }
        return out;
    }

    /**
     * This both checks and starts the cooldown: when free, it records now and returns false.
     * Callers must call it only once they mean to use the ability, or undo it with clearCooldown.
     */
    private static boolean onCooldown(class_3222 p, int slot, int durationTicks) {
        // Name-based UUID from "player-uuid:extra:slot". clearCooldown and clearCooldowns build
        // the same string, so all three must change together.
        UUID key = UUID.nameUUIDFromBytes(
                (p.method_5667().toString() + ":extra:" + slot).getBytes());
        Long last = COOLDOWN.get(key);
        // The slot is cooling while fewer than durationTicks have passed since the recorded start.
        if (last != null && ticks - last < durationTicks) {
            int remainingTicks = (int) (durationTicks - (ticks - last));
            // Remaining ticks round up to whole seconds: 450 ticks become 23 seconds, shown as
            // 0:23, and 1200 ticks show as 1:00.
            int totalS = (remainingTicks + 19) / 20;
            String countdown = String.format("%d:%02d", totalS / 60, totalS % 60);
            p.method_7353(class_2561.method_43469("sellara.ability.cooldown.time", countdown)
                    .method_27692(class_124.field_1080), true);
            return true;
        }
        COOLDOWN.put(key, ticks);
        // The client is sent the slot as a byte and the full duration in ticks.
        ServerPlayNetworking.send(p, new CooldownPayload((byte) slot, durationTicks));
        return false;
    }

    private static void clearCooldown(class_3222 p, int slot) {
        COOLDOWN.remove(UUID.nameUUIDFromBytes((p.method_5667().toString() + ":extra:" + slot).getBytes()));
        // A duration of 0 resets the client's display for that slot.
        ServerPlayNetworking.send(p, new CooldownPayload((byte) slot, 0));
    }

    public static void clearCooldowns(class_3222 p) {
        String prefix = p.method_5667().toString() + ":extra:";
        // Covers slots 0 through 6, which includes every slot the abilities here pass to
        // onCooldown.
        for (int slot = 0; slot <= 6; slot++)
            COOLDOWN.remove(UUID.nameUUIDFromBytes((prefix + slot).getBytes()));
        // The armed states go too; infections and pins are left to expire.
        VIRUS_ARMED.remove(p.method_5667());
        PUNCH_ARMED.remove(p.method_5667());
        // Only a player who was actually corrupted is sent the zero payload.
        if (SCREEN_CORRUPT.remove(p.method_5667()) != null)
            ServerPlayNetworking.send(p, new GlitchScreenPayload(0));
    }

    /**
     * Clears all timed state along with the counter. An expiry stored against the old counter
     * would otherwise sit far in the future once ticks restarts at zero.
     */
    public static void reset() {
        SCREEN_CORRUPT.clear();
        COOLDOWN.clear(); VIRUS_ARMED.clear(); INFECTED.clear(); PUNCH_ARMED.clear();
        PINNED.clear(); RUN_SPEED.clear(); LAST_POS.clear();
        LAVA_FORM.clear();
        ticks = 0;
    }
}
