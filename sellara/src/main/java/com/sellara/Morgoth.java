/*
 * Runs the tier-3 ring powers on the server. init registers tick, damage, death, attack and
 * command hooks, and onAbility sends each slot press to its ability method. Per-player state sits
 * in static maps keyed by player UUID: the watched target, the servant link, its mode, prey and
 * damage toll, the strike window, the saved profile, the fist expiry, the form and the cooldown
 * stamps. A single counter advanced every server tick times all of these, since expiries are
 * stored as counter values and compared against it. Staged visuals and the tornado's advance are
 * chained through Vfx.after.
 */
package com.sellara;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.datafixers.util.Pair;
import com.sellara.mixin.PlayerListS2CPacketAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2604;
import net.minecraft.class_2703;
import net.minecraft.class_2716;
import net.minecraft.class_2726;
import net.minecraft.class_2739;
import net.minecraft.class_2744;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Morgoth, the tier-3 powers of Sauron's ring: slot 0 cycles the summon form,
 * slot 1 opens the Eye of Morgoth, slot 2 summons a servant or Balrog, slot 3
 * casts Devil's Fire, slot 4 takes another player's face, slot 5 "You Are
 * Pathetic" arms a three-strike stripping and slot 6 "I Am Mordor" empowers
 * the caster.
 *
 * While the Eye is open the caster's camera follows the target, and a particle
 * eye marks the target for everyone nearby.
 */
public final class Morgoth {
    /**
     * Only static members are used, so the class is never instantiated.
     */
    private Morgoth() {}

    /**
     * Kill targets checked by questComplete; kills only count while the killer holds the Sauron
     * ring at tier 2.
     */
    public static final int WARDENS_REQUIRED = 25;
    public static final int WITHERS_REQUIRED = 5;

    /**
     * Cooldowns are in server ticks, and onCooldown shows them at 20 ticks per second, so 700
     * ticks reads as 0:35.
     */
    public static final int EYE_COOLDOWN = 700;
    public static final int SERVANT_COOLDOWN = 900;
    public static final int DEVILS_FIRE_COOLDOWN = 600;
    public static final int TRANSFORM_COOLDOWN = 500;
    public static final int PATHETIC_COOLDOWN = 1200;
    public static final int MORDOR_COOLDOWN = 4000;

    private static final float SERVANT_HEALTH = 200f;
    private static final float SERVANT_DAMAGE = 20f;
    private static final double SERVANT_SCALE = 1.7;
    /**
     * Horizontal distance in blocks beyond which tickServants pulls a non-Balrog servant back
     * toward its master.
     */
    private static final double SERVANT_LEASH = 48.0;

    /**
     * Total damage the master may take while a servant is out; once reached, the servant is
     * recalled as broken.
     */
    private static final float SERVANT_BREAK_DAMAGE = 10f;
    private static final float BALROG_HEALTH = 400f;
    private static final float BALROG_DAMAGE = 12f;
    private static final double BALROG_SCALE = 1.0327868852459017;
    private static final double BALROG_REACH = 2.0;
    /**
     * Seconds of fire set on anything a Balrog damages, applied in the AFTER_DAMAGE hook.
     */
    private static final int BALROG_BURN_SECONDS = 8;
    /**
     * Replaces SERVANT_COOLDOWN on slot 2 while the form is BALROG; 6000 ticks shows as 5:00.
     */
    public static final int BALROG_COOLDOWN = 6000;

    /**
     * Radius of the lava ring drawn around a Balrog and of the area whose non-friendly creatures
     * it ignites.
     */
    private static final double BALROG_AURA = 4.0;
    private static final float DEVILS_FIRE_DAMAGE = 20f;
    private static final double DEVILS_FIRE_PASS_RADIUS = 3.2;
    private static final double DEVILS_FIRE_BURST_RADIUS = 9.0;
    private static final double DEVILS_FIRE_RANGE = 44;
    /**
     * The tornado advances this many blocks per step, one step every two ticks; with a range of
     * 44, steps 0 to 27 are passes and step 28, at 44.8 blocks, bursts.
     */
    private static final double DEVILS_FIRE_STEP = 1.6;
    private static final int DEVILS_FIRE_BURN_SECONDS = 12;

    /**
     * Ticks the strike window stays open after slot 5; up to PATHETIC_MAX_VICTIMS hits land inside
     * it.
     */
    private static final int PATHETIC_WINDOW_TICKS = 200;
    /**
     * Ring lock length in ticks; strip also turns it into 15 seconds of weakness and mining
     * fatigue.
     */
    private static final int PATHETIC_LOCK_TICKS = 300;
    private static final int PATHETIC_MAX_VICTIMS = 3;
    private static final float MORDOR_ABSORPTION = 100f;
    /**
     * The fist lasts MORDOR_SECONDS * 20 ticks, which is 200 ticks.
     */
    private static final int MORDOR_SECONDS = 10;
    private static final double MORDOR_REACH_BONUS = 6;
    private static final float FIST_DAMAGE = 8f;
    private static final float FIST_BLAST_DAMAGE = 6f;
    private static final double FIST_BLAST_RADIUS = 3.0;
    private static final int FIST_BURN_SECONDS = 10;

    /**
     * Fixed modifier ids let the same attribute bonus be removed later, as dropFist does with
     * REACH_ID.
     */
    private static final class_2960 REACH_ID = class_2960.method_60655("sellara", "mordor_reach");
    private static final class_2960 BALROG_SCALE_ID = class_2960.method_60655("sellara", "balrog_scale");
    private static final class_2960 BALROG_REACH_ID = class_2960.method_60655("sellara", "balrog_reach");
    private static final class_2960 BALROG_KNOCKBACK_ID = class_2960.method_60655("sellara", "balrog_knockback");
    /**
     * UUIDs of summoned Balrogs; the AFTER_DAMAGE hook burns whatever they hit, and entries are
     * removed on recall or when tickServants loses the servant.
     */
    private static final Set<UUID> BALROGS = new HashSet<>();

    /**
     * Caster UUID to watched player UUID; an entry means the Eye is open.
     */
    private static final Map<UUID, UUID> SPYING = new HashMap<>();
    /**
     * Caster UUID to the UUID of the servant entity currently out.
     */
    private static final Map<UUID, UUID> SERVANT = new HashMap<>();
    /**
     * Caster UUID to hunt or protect mode; recall leaves it in place, so the next summon keeps the
     * last mode.
     */
    private static final Map<UUID, Sauron.Mode> SERVANT_MODE = new HashMap<>();

    /**
     * Caster UUID to the player chosen with /mode, used as prey in HUNT and as the guarded anchor
     * otherwise.
     */
    private static final Map<UUID, UUID> SERVANT_PREY = new HashMap<>();
    /**
     * Damage the caster has taken since the current servant was summoned.
     */
    private static final Map<UUID, Float> SERVANT_TOLL = new HashMap<>();
    /**
     * Caster UUID to the tick at which the strike window closes.
     */
    private static final Map<UUID, Long> PATHETIC_ARMED = new HashMap<>();
    /**
     * Strikes already used in the current window.
     */
    private static final Map<UUID, Integer> PATHETIC_TAKEN = new HashMap<>();

    /**
     * The caster's own profile, saved while they wear another player's face; an entry means
     * transformed.
     */
    private static final Map<UUID, GameProfile> TRUE_FACE = new HashMap<>();
    /**
     * Caster UUID to the tick at which the burning fist expires.
     */
    private static final Map<UUID, Long> FIST = new HashMap<>();
    /**
     * Caster UUID to chosen summon form; no entry means SERVANT.
     */
    private static final Map<UUID, Form> FORM = new HashMap<>();
    /**
     * Keys are UUIDs derived from the player UUID and slot number; values are the tick of last
     * use.
     */
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();
    /**
     * Shared clock for every expiry and cooldown in this class, counted since load and not reset
     * by reset.
     */
    private static long ticks = 0;

    /** The summon forms, cycled by slot 0. */
    public enum Form { SERVANT, BALROG, ORC_HOST }

    /**
     * Registers every hook; it must run once, because each call adds another set of listeners.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The counter advances before the sub-ticks, so all three see the same value within a
            // tick.
            ticks++;
            tickEyes(server);
            tickServants(server);
            tickMordor(server);
        });

        // Cancels damage to a player when the attacking entity currently watches that player
        // through the Eye.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof class_3222 target)) return true;
            class_1297 attacker = source.method_5529();
            // Example: if A watches B, a hit from A on B finds SPYING.get(A) equal to B and is
            // refused; damage with no attacking entity is always allowed.
            return attacker == null || !target.method_5667().equals(SPYING.get(attacker.method_5667()));
        });

        // Anything a registered Balrog damages is set on fire and gets a flame mark for the same
        // number of seconds.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damage, blocked) -> {
            class_1297 attacker = source.method_5529();
            if (attacker == null || !BALROGS.contains(attacker.method_5667())) return;
            entity.method_5639(BALROG_BURN_SECONDS);
            if (entity.method_73183() instanceof class_3218 world) {
                Vfx.mark(world, "minecraft:flame",
                        entity, BALROG_BURN_SECONDS);
            }
        });

        // Adds damage taken by a master with a servant out to the toll and breaks the link at the
        // threshold.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damage, blocked) -> {
            if (!(entity instanceof class_3222 player)
                    || !SERVANT.containsKey(player.method_5667())) {
                return;
            }
            // Example: a toll of 6 plus 5 damage gives 11, which reaches 10, so the servant is
            // recalled and recallServant drops the toll; 6 plus 3 would only store 9.
            float soaked = SERVANT_TOLL.getOrDefault(player.method_5667(), 0f) + damage;
            if (soaked >= SERVANT_BREAK_DAMAGE) {
                recallServant(player, "sellara.morgoth.servant_broken");
            } else {
                SERVANT_TOLL.put(player.method_5667(), soaked);
            }
        });

        // Counts warden and wither kills toward the quest, only for a tier-2 Sauron ring holder.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            class_1297 attacker = source.method_5529();
            if (!(attacker instanceof class_3222 player)) return;
            if (RingPowers.typeOf(player) != RingItem.RingType.SAURON || Sauron.tierOf(player) != 2) return;
            // Once both counts are met, further kills stop counting, which also keeps the nudge
            // from repeating.
            if (questComplete(player)) return;
            // Kills are matched by the registry id of the dead entity's type, turned into a
            // string.
            class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
            if (id == null) return;
            String killedId = id.toString();
            if (killedId.equals("minecraft:warden")) {
                int wardenKills = wardens(player) + 1;
                player.setAttached(SellaRa.MORGOTH_WARDENS, wardenKills);
                player.method_7353(class_2561.method_43469(
                        "sellara.morgoth.warden_progress", wardenKills, WARDENS_REQUIRED)
                        .method_27692(class_124.field_1075), false);
                // This kill may be the one that completes the quest, which is when maybeNudge
                // announces it.
                maybeNudge(player);
            } else if (killedId.equals("minecraft:wither")) {
                int witherKills = withers(player) + 1;
                player.setAttached(SellaRa.MORGOTH_WITHERS, witherKills);
                player.method_7353(class_2561.method_43469(
                        "sellara.morgoth.wither_progress", witherKills, WITHERS_REQUIRED)
                        .method_27692(class_124.field_1064), false);
                maybeNudge(player);
            }
        });

        // While the fist is lit, any melee hit on a living entity adds the black-flame punch.
        AttackEntityCallback.EVENT.register((actor, world, hand, target, hit) -> {
            if (!(world instanceof class_3218 level)
                    || !(actor instanceof class_3222 player)
                    || !(target instanceof class_1309 victim)) {
                return class_1269.field_5811;
            }
            Long until = FIST.get(player.method_5667());
            if (until == null) return class_1269.field_5811;
            // Expiry is also checked here, so a hit after the deadline only ends the fist.
            if (ticks >= until) { dropFist(player); return class_1269.field_5811; }
            // Deferred one tick so the punch lands after this attack resolves, and only if the
            // victim is still alive then.
            Vfx.after(1, () -> { if (victim.method_5805()) blackFlameFist(player, level, victim); });
            return class_1269.field_5811;
        });

        // Counts player-on-player hits inside an armed strike window and strips each victim.
        AttackEntityCallback.EVENT.register((actor, world, hand, target, hit) -> {
            if (!(world instanceof class_3218)
                    || !(actor instanceof class_3222 player)
                    || !(target instanceof class_3222 victim)
                    || tierOf(player) < 3) {
                return class_1269.field_5811;
            }
            Long until = PATHETIC_ARMED.get(player.method_5667());
            if (until == null || ticks >= until) return class_1269.field_5811;
            // Example: with 2 strikes used, this hit becomes strike 3, reaches the maximum and
            // removes the window, so later hits see no armed entry.
            int seq = PATHETIC_TAKEN.getOrDefault(player.method_5667(), 0);
            if (seq >= PATHETIC_MAX_VICTIMS) return class_1269.field_5811;
            PATHETIC_TAKEN.put(player.method_5667(), seq + 1);
            if (seq + 1 >= PATHETIC_MAX_VICTIMS) PATHETIC_ARMED.remove(player.method_5667());
            strip(player, victim, seq + 1);
            return class_1269.field_5811;
        });

        // A dying player loses every active power through release.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_3222 player) release(player);
        });

        registerCommands();
    }

    /**
     * Adds /spy <player> and /mode <mode> <player>; both are refused unless denyIfNotMorgoth
     * passes.
     */
    private static void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> {
            dispatcher.register(class_2170.method_9247("spy")
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes(ctx -> {
                                class_3222 caster = ctx.getSource().method_44023();
                                class_3222 target = class_2186.method_9315(ctx, "player");
                                // The caster cannot spy on themselves; /mode, unlike this, accepts
                                // the caster as its target.
                                if (caster == null || target == null || caster == target) return 0;
                                if (!denyIfNotMorgoth(ctx.getSource(), caster)) return 0;
                                eyeOfMorgoth(caster, target);
                                return 1;
                            })));
            dispatcher.register(class_2170.method_9247("mode")
                    .then(class_2170.method_9244("mode", StringArgumentType.word())
                            .suggests((ctx, builder) -> { builder.suggest("hunt"); builder.suggest("protect"); return builder.buildFuture(); })
                            .then(class_2170.method_9244("player", class_2186.method_9305())
                                    .executes(ctx -> {
                                        class_3222 caster = ctx.getSource().method_44023();
                                        class_3222 target = class_2186.method_9315(ctx, "player");
                                        if (caster == null || target == null) return 0;
                                        if (!denyIfNotMorgoth(ctx.getSource(), caster)) return 0;
                                        // commandServant only checks the first letter, so any word
                                        // starting with h means hunt and every other word means
                                        // protect.
                                        String mode = StringArgumentType.getString(ctx, "mode").toLowerCase();
                                        commandServant(caster, mode, target);
                                        return 1;
                                    }))));
        });
    }

    /**
     * Returns true when the player may use the command; otherwise it sends the matching failure
     * message and returns false.
     */
    private static boolean denyIfNotMorgoth(class_2168 source, class_3222 player) {
        if (RingPowers.typeOf(player) != RingItem.RingType.SAURON) {
            source.method_9213(class_2561.method_43471("sellara.morgoth.need_ring")
                    .method_27692(class_124.field_1061));
            return false;
        }
        if (tierOf(player) < 3) {
            source.method_9213(class_2561.method_43471("sellara.morgoth.need_tier")
                    .method_27692(class_124.field_1061));
            return false;
        }
        return true;
    }

    public static int tierOf(class_3222 player) {
        return Sauron.tierOf(player);
    }

    /**
     * Counts are attached to the player and read as 0 until first set.
     */
    public static int wardens(class_3222 player) {
        Integer v = player.getAttached(SellaRa.MORGOTH_WARDENS);
        return v == null ? 0 : v;
    }

    public static int withers(class_3222 player) {
        Integer v = player.getAttached(SellaRa.MORGOTH_WITHERS);
        return v == null ? 0 : v;
    }

    public static boolean questComplete(class_3222 player) {
        return wardens(player) >= WARDENS_REQUIRED && withers(player) >= WITHERS_REQUIRED;
    }

    /**
     * Prompts once the quest is done but the player has not yet been raised to tier 3.
     */
    private static void maybeNudge(class_3222 player) {
        if (Sauron.tierOf(player) < 3 && questComplete(player)) {
            player.method_7353(class_2561.method_43471("sellara.morgoth.ready")
                    .method_27695(class_124.field_1061, class_124.field_1067), false);
            Vfx.play(player, "minecraft:entity.wither.spawn", 1f, 0.5f);
        }
    }

    /**
     * Raises the player to tier 3, then plays an ink wind-up followed 12 ticks later by a burst.
     * Position is captured first so the delayed burst appears where the player stood, and the
     * awakening is announced to the whole server.
     */
    public static void awaken(class_3222 player) {
        player.setAttached(SellaRa.SAURON_TIER, 3);
        class_3218 world = player.method_51469();
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
        Vfx.windUp(world, "minecraft:squid_ink", x, y + 1.0, z, 6.0, 12);
        Vfx.after(12, () -> {
            Vfx.dome(world, "minecraft:soul_fire_flame", x, y, z, 6.0, 8);
            Vfx.helix(world, "minecraft:sculk_soul", x, y, z, 1.4, 4.0, 3.0, 40);
            Vfx.dot(world, "minecraft:explosion_emitter", x, y + 1.5, z, 1, 0, 0);
            Vfx.play(world, x, y, z, "minecraft:entity.wither.spawn", 1.4f, 0.4f);
            Vfx.linger(world, "minecraft:ash", x, y, z, 5.0, 20, 4);
        });
        world.method_8503().method_3760().method_43514(
                class_2561.method_43469("sellara.morgoth.awakened", player.method_5476())
                        .method_27695(class_124.field_1074, class_124.field_1067), false);
    }

    /** Runs the ability in slots 0 to 6; returns false for any other slot. */
    public static boolean onAbility(class_3222 player, int slot, boolean shift) {
        // Slot 0 only cycles the form and has no cooldown.
        if (slot == 0) { switchForm(player); return true; }
        switch (slot) {
            case 1 -> {
                // A second press of slot 1 closes an open Eye without touching the cooldown, which
                // eyeOfMorgoth charges only on opening.
                if (SPYING.containsKey(player.method_5667())) { closeEye(player, false); return true; }
                if (shift) { openPicker(player); return true; }
                eyeOfMorgoth(player, nearestOther(player));
                return true;
            }
            case 2 -> {
                // Pressing slot 2 while a servant is out recalls it for free.
                if (SERVANT.containsKey(player.method_5667())) {
                    recallServant(player, "sellara.morgoth.servant_recalled");
                    return true;
                }
                // The cooldown is stamped here, before summoning; summonServant refunds it if the
                // entity cannot be made.
                if (onCooldown(player, 2, cooldownFor(player))) return true;
                summonServant(player);
                return true;
            }
            case 3 -> {
                if (onCooldown(player, 3, DEVILS_FIRE_COOLDOWN)) return true;
                devilsFire(player);
                return true;
            }
            case 4 -> {
                // Slot 4 toggles: reverting is free, while transforming costs the cooldown and
                // transform refunds it on a miss.
                if (TRUE_FACE.containsKey(player.method_5667())) { revert(player); return true; }
                if (onCooldown(player, 4, TRANSFORM_COOLDOWN)) return true;
                transform(player);
                return true;
            }
            case 5 -> {
                if (onCooldown(player, 5, PATHETIC_COOLDOWN)) return true;
                youArePathetic(player);
                return true;
            }
            case 6 -> {
                if (onCooldown(player, 6, MORDOR_COOLDOWN)) return true;
                iAmMordor(player);
                return true;
            }
            default -> { return false; }
        }
    }

    /**
     * Sends the caster a newline-separated list of every other online player's name; the list is
     * empty when the caster is alone.
     */
    private static void openPicker(class_3222 player) {
        StringBuilder list = new StringBuilder();
        for (class_3222 other : player.method_51469().method_8503().method_3760().method_14571()) {
            if (other == player) continue;
            if (list.length() > 0) list.append('\n');
            list.append(other.method_5477().getString());
        }
        ServerPlayNetworking.send(player,
                new PlayerListPayload("Eye of Morgoth \u2014 choose a target", list.toString()));
    }

    /**
     * Resolves a picked name to an online player; unknown names and the caster's own name are
     * ignored.
     */
    public static void onPlayerPicked(class_3222 player, String name) {
        class_3222 target = player.method_51469().method_8503().method_3760().method_14566(name);
        if (target == null || target == player) return;
        eyeOfMorgoth(player, target);
    }

    /**
     * Opens the Eye on a target, or closes it if already open, so /spy while watching closes
     * rather than switching.
     */
    private static void eyeOfMorgoth(class_3222 player, class_3222 target) {
        if (SPYING.containsKey(player.method_5667())) { closeEye(player, false); return; }
        // A missing target is reported before the cooldown check, so no cooldown is charged.
        if (target == null) {
            player.method_7353(class_2561.method_43471("sellara.sauron.no_target")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        if (onCooldown(player, 1, EYE_COOLDOWN)) return;
        SPYING.put(player.method_5667(), target.method_5667());
        // The caster's camera follows the target while the Eye is open.
        player.method_14224(target);
        class_3218 world = target.method_51469();
        Vfx.play(world, target.method_23317(), target.method_23318(), target.method_23321(),
                "minecraft:entity.wither.ambient", 0.7f, 0.4f);
        player.method_7353(class_2561.method_43469("sellara.morgoth.eye_on", target.method_5476())
                .method_27692(class_124.field_1074), true);
        target.method_7353(class_2561.method_43471("sellara.morgoth.eye_watched")
                .method_27692(class_124.field_1061), false);
    }

    /**
     * Does nothing when no Eye is open, so repeated closes are harmless; forced selects the lost
     * message instead of the normal one.
     */
    private static void closeEye(class_3222 player, boolean forced) {
        if (SPYING.remove(player.method_5667()) == null) return;
        player.method_14224(player);
        player.method_7353(class_2561.method_43471(
                        forced ? "sellara.morgoth.eye_lost" : "sellara.morgoth.eye_off")
                .method_27692(class_124.field_1080), true);
    }

    /**
     * Runs every second tick and draws the particle eye over each watched target.
     */
    private static void tickEyes(MinecraftServer server) {
        if (SPYING.isEmpty() || ticks % 2 != 0) return;
        // Iterates a copy because closing an Eye or dropping an entry changes SPYING inside the
        // loop.
        for (Map.Entry<UUID, UUID> entry : new ArrayList<>(SPYING.entrySet())) {
            class_3222 watcher = server.method_3760().method_14602(entry.getKey());
            class_3222 target = server.method_3760().method_14602(entry.getValue());
            // A watcher who went offline is dropped without a camera reset; a missing target
            // closes the Eye as lost.
            if (watcher == null) { SPYING.remove(entry.getKey()); continue; }
            if (target == null) { closeEye(watcher, true); continue; }
            // A pulsing particle eye behind and above the target, visible to
            // every player nearby.
            class_3218 world = target.method_51469();
            class_243 look = target.method_5720();
            // The eye sits 2.5 blocks behind the target along its horizontal look and 2.6 blocks
            // above its feet; look's vertical part is ignored.
            double ex = target.method_23317() - look.field_1352 * 2.5;
            double ey = target.method_23318() + 2.6;
            double ez = target.method_23321() - look.field_1350 * 2.5;
            // Swings between 0.28 when the sine is -1 and 0.72 when it is 1, the vertical
            // half-height of the eye.
            double pulse = 0.28 + 0.22 * (1 + Math.sin(ticks / 14.0));
            // Sixteen points on an ellipse 0.85 wide in x and pulse high in y, all at the same z.
            for (int i = 0; i < 16; i++) {
                double a = 2 * Math.PI * i / 16;
                Vfx.dot(world, "minecraft:squid_ink",
                        ex + Math.cos(a) * 0.85, ey + Math.sin(a) * pulse, ez,
                        1, 0, 0, 0, 0);
            }
            Vfx.dot(world, "minecraft:soul_fire_flame", ex, ey, ez, 2, 0.04, 0.08, 0.04, 0);
            Vfx.dot(world, "minecraft:sculk_soul", ex, ey, ez, 1, 0.02, 0.02, 0.02, 0);
        }
    }

    /**
     * Spawns a servant or Balrog according to the form, three blocks ahead of the master at the
     * master's height.
     */
    private static void summonServant(class_3222 player) {
        class_3218 world = player.method_51469();
        boolean balrog = formOf(player) == Form.BALROG;
        class_1299<?> minionType = balrog ? SummonEntities.BALROG : SummonEntities.SERVANT;
        // Slot 2's cooldown was stamped by onAbility; it is refunded whenever no entity comes out.
        if (minionType == null) { clearCooldown(player, 2); return; }
        class_1297 created = minionType.method_5883(world, class_3730.field_16461);
        if (!(created instanceof class_1308 servant)) { clearCooldown(player, 2); return; }

        class_243 look = player.method_5720();
        double x = player.method_23317() + look.field_1352 * 3;
        double z = player.method_23321() + look.field_1350 * 3;
        servant.method_5808(x, player.method_23318(), z, player.method_36454(), 0f);
        servant.method_5665(class_2561.method_43471(balrog
                        ? "sellara.morgoth.balrog" : "sellara.morgoth.servant")
                .method_27695(balrog ? class_124.field_1065 : class_124.field_1074,
                        class_124.field_1067));
        servant.method_5880(true);
        servant.method_5971();
        // The owner's UUID string is what isFriendly checks, and it also makes focusFor skip this
        // entity as a target.
        servant.setAttached(SellaRa.MINION_OWNER, player.method_5667().toString());
        Sauron.stats(servant, balrog ? BALROG_HEALTH : SERVANT_HEALTH,
                balrog ? BALROG_DAMAGE : SERVANT_DAMAGE);
        if (balrog) {
            // Balrogs get extra scale, reach and full knockback resistance, and join BALROGS so
            // their hits burn.
            BALROGS.add(servant.method_5667());
            Sauron.grantAttribute(servant, "minecraft:scale", BALROG_SCALE_ID, BALROG_SCALE);
            Sauron.grantAttribute(servant, "minecraft:entity_interaction_range",
                    BALROG_REACH_ID, BALROG_REACH);
            Sauron.grantAttribute(servant, "minecraft:knockback_resistance",
                    BALROG_KNOCKBACK_ID, 1.0);
        }
        Effects.ensureInfinite(servant, "fire_resistance", 0);
        Effects.ensureInfinite(servant, "water_breathing", 0);
        // The servant is linked only after it is added to the world, and its damage toll starts
        // again at zero.
        world.method_8649(servant);
        SERVANT.put(player.method_5667(), servant.method_5667());
        SERVANT_TOLL.put(player.method_5667(), 0f);
        // putIfAbsent keeps a mode set earlier by /mode or by a previous summon.
        SERVANT_MODE.putIfAbsent(player.method_5667(), Sauron.Mode.PROTECT);

        // The height is captured so the delayed effects appear where the summon happened.
        double hy = player.method_23318();
        if (balrog) {
            Vfx.windUp(world, "minecraft:flame", x, hy, z, 6.0, 12);
            Vfx.after(12, () -> {
                Vfx.dot(world, "minecraft:explosion_emitter", x, hy + 1.5, z, 1, 0, 0);
                Vfx.dome(world, "minecraft:flame", x, hy, z, 5.0, 8);
                Vfx.shockwave(world, "minecraft:lava", x, hy + 0.1, z, 7.0, 8);
                Vfx.helix(world, "minecraft:flame", x, hy, z, 1.6, 6.0, 3.0, 44);
                Vfx.linger(world, "minecraft:large_smoke", x, hy, z, 4.0, 20, 5);
                Vfx.play(world, x, hy, z, "minecraft:entity.wither.spawn", 1.6f, 0.35f);
                Vfx.play(world, x, hy, z, "minecraft:entity.blaze.ambient", 1.6f, 0.4f);
            });
            world.method_8503().method_3760().method_43514(
                    class_2561.method_43469("sellara.morgoth.balrog_wakes", player.method_5476())
                            .method_27695(class_124.field_1065, class_124.field_1067), false);
        } else {
            Vfx.windUp(world, "minecraft:squid_ink", x, hy, z, 3.5, 8);
            Vfx.after(8, () -> {
                Vfx.dome(world, "minecraft:soul_fire_flame", x, hy, z, 3.2, 6);
                Vfx.helix(world, "minecraft:sculk_soul", x, hy, z, 1.0, 3.4, 2.0, 30);
                Vfx.play(world, x, hy, z, "minecraft:entity.wither.spawn", 1.2f, 0.6f);
                Vfx.linger(world, "minecraft:ash", x, hy, z, 2.5, 10, 3);
            });
        }
        player.method_7353(class_2561.method_43469("sellara.morgoth.servant_here",
                class_2561.method_43471("sellara.sauron.mode."
                        + modeOf(player).name().toLowerCase())).method_27692(class_124.field_1074), true);
    }

    /**
     * Unlinks the servant and discards the entity if it is found nearby.
     */
    private static void recallServant(class_3222 player, String messageKey) {
        UUID servantId = SERVANT.remove(player.method_5667());
        // Entries are removed before the null check, so calling this with no servant out only
        // clears state and sends no message.
        SERVANT_TOLL.remove(player.method_5667());
        if (servantId == null) return;
        // If the entity is not within the search cube, only the map entries are cleared here.
        class_1308 servant = findServant(player.method_51469(), player, servantId);
        if (servant != null) {
            class_3218 world = player.method_51469();
            Vfx.dome(world, "minecraft:squid_ink", servant.method_23317(), servant.method_23318(),
                    servant.method_23321(), 2.4, 5);
            Vfx.dot(world, "minecraft:soul", servant.method_23317(), servant.method_23318() + 1,
                    servant.method_23321(), 30, 0.4, 0.8, 0.4, 0.02);
            Vfx.play(world, servant.method_23317(), servant.method_23318(), servant.method_23321(),
                    "minecraft:entity.wither.death", 0.9f, 1.4f);
            BALROGS.remove(servant.method_5667());
            servant.method_31472();
        }
        player.method_7353(class_2561.method_43471(messageKey)
                .method_27692(class_124.field_1074), true);
    }

    /**
     * Looks for the mob with this UUID inside a 256-block cube centred on the player, in the
     * player's world only, and returns the first match or null.
     */
    private static class_1308 findServant(class_3218 world, class_3222 player, UUID uuid) {
        class_238 box = new class_238(player.method_23317() - 128.0, player.method_23318() - 128.0,
                player.method_23321() - 128.0, player.method_23317() + 128.0, player.method_23318() + 128.0,
                player.method_23321() + 128.0);
        for (class_1308 mob : world.method_8390(class_1308.class, box, m -> uuid.equals(m.method_5667()))) {
            return mob;
        }
        return null;
    }

    /**
     * PROTECT is the default when no mode was ever set.
     */
    private static Sauron.Mode modeOf(class_3222 player) {
        Sauron.Mode mode = SERVANT_MODE.get(player.method_5667());
        return mode == null ? Sauron.Mode.PROTECT : mode;
    }

    /**
     * Stores the mode and chosen player even with no servant out, so they take effect at the next
     * summon.
     */
    private static void commandServant(class_3222 player, String mode, class_3222 target) {
        boolean hunt = mode.startsWith("h");
        SERVANT_MODE.put(player.method_5667(), hunt ? Sauron.Mode.HUNT : Sauron.Mode.PROTECT);
        SERVANT_PREY.put(player.method_5667(), target.method_5667());
        player.method_7353(class_2561.method_43469(
                        hunt ? "sellara.morgoth.mode_hunt" : "sellara.morgoth.mode_protect",
                        target.method_5476())
                .method_27692(class_124.field_1074), true);
        // The hunted player is warned unless the caster named themselves.
        if (hunt && (target != player)) {
            target.method_7353(class_2561.method_43471("sellara.morgoth.hunted")
                    .method_27692(class_124.field_1061), false);
        }
        if (!SERVANT.containsKey(player.method_5667())) {
            player.method_7353(class_2561.method_43471("sellara.morgoth.no_servant")
                    .method_27692(class_124.field_1080), false);
        }
    }

    /**
     * Every fifth tick, keeps each servant alive, retargeted, and near or burning around its
     * master.
     */
    private static void tickServants(MinecraftServer server) {
        if (SERVANT.isEmpty() || ticks % 5 != 0) return;
        for (Map.Entry<UUID, UUID> entry : new ArrayList<>(SERVANT.entrySet())) {
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // Entries for offline masters are skipped and kept.
            if (player == null) continue;
            class_3218 world = player.method_51469();
            class_1308 servant = findServant(world, player, entry.getValue());
            // A servant that is dead or out of search range ends the link; its toll and Balrog
            // mark are cleaned up with it, and a servant left out of range is sent away too.
            if (servant == null || !servant.method_5805()) {
                // A lost or dead servant is searched for by UUID in every world and discarded,
                // then its link, toll and Balrog mark are cleared.
                for (class_3218 level : server.method_3738()) {
                    class_1297 stray = level.method_66347(entry.getValue());
                    if (stray != null) stray.method_31472();
                }
                SERVANT.remove(entry.getKey());
                SERVANT_TOLL.remove(entry.getKey());
                BALROGS.remove(entry.getValue());
                continue;
            }

            // A servant never keeps its own master as a target.
            if (servant.method_5968() == player) servant.method_5980(null);
            class_1309 focus = focusFor(server, world, player);
            // The focus from focusFor replaces the current target only if it is alive and not the
            // master.
            if (focus != null && focus != player && focus.method_5805()) servant.method_5980(focus);
            servant.method_20803(0); // put out any fire on the servant
            // Lift the servant out of water to its master's height.
            if (servant.method_5799()) {
                servant.method_5808(servant.method_23317(), player.method_23318() + 0.2,
                        servant.method_23321(), servant.method_36454(), 0f);
            }
            class_1309 chosen = servant.method_5968();
            // Whatever target the servant now holds, including one it picked up itself, is cleared
            // unless isCommanded accepts it.
            if (chosen != null && !isCommanded(player, chosen)) servant.method_5980(null);

            boolean balrog = formOf(player) == Form.BALROG;
            // Balrogs keep fire resistance and set fire, for 5 seconds, to non-friendly creatures
            // within BALROG_AURA blocks.
            if (balrog) {
                Effects.ensureInfinite(servant, "fire_resistance", 0);
                Vfx.dot(world, "minecraft:flame", servant.method_23317(), servant.method_23318() + 1.0,
                        servant.method_23321(), 4, 0.6, 0.8, 0.6, 0.01);
                Vfx.ring(world, "minecraft:lava", servant.method_23317(), servant.method_23318() + 0.1,
                        servant.method_23321(), BALROG_AURA, 10, ticks * 0.2, 0);
                for (class_1309 e : livingWithin(world, servant.method_23317(), servant.method_23318(),
                        servant.method_23321(), BALROG_AURA, null)) {
                    if (e == servant || e == player || isFriendly(player, e)) continue;
                    e.method_5639(5);
                }
            } else {
                Vfx.dot(world, "minecraft:soul_fire_flame", servant.method_23317(), servant.method_23318() + 0.2,
                        servant.method_23321(), 2, 0.25, 0.1, 0.25, 0);
                // The leash applies only to the non-Balrog servant and measures horizontal
                // distance.
                double dx = player.method_23317() - servant.method_23317();
                double dz = player.method_23321() - servant.method_23321();
                if (dx * dx + dz * dz > SERVANT_LEASH * SERVANT_LEASH) {
                    // Lands at the player's position plus 8% of player minus servant, so a servant
                    // 60 blocks east appears 4.8 blocks west of the player.
                    servant.method_5808(player.method_23317() + dx * 0.08, player.method_23318(),
                            player.method_23321() + dz * 0.08, servant.method_36454(), 0f);
                    Vfx.dot(world, "minecraft:portal", servant.method_23317(), servant.method_23318() + 1,
                            servant.method_23321(), 16, 0.3, 0.6, 0.3, 0.02);
                }
            }
        }
    }

    /**
     * Decides whether a target is allowed: in HUNT with prey set only the prey, otherwise only
     * types the code accepts, with players among them and two types refused first.
     */
    private static boolean isCommanded(class_3222 player, class_1309 target) {
        if (target == null || !target.method_5805()) return false;
        UUID prey = SERVANT_PREY.get(player.method_5667());
        if (modeOf(player) == Sauron.Mode.HUNT && prey != null) {
            return prey.equals(target.method_5667());
        }
        if (target instanceof class_1646) return false;
        if (target instanceof class_1439) return false;
        return target instanceof class_1588
                || target instanceof class_3222;
    }

    /**
     * Picks the servant's focus: the hunted player directly in HUNT, else the nearest eligible
     * creature around the guarded player or the master.
     */
    private static class_1309 focusFor(MinecraftServer server, class_3218 world, class_3222 player) {
        UUID prey = SERVANT_PREY.get(player.method_5667());
        if (modeOf(player) == Sauron.Mode.HUNT && prey != null) {
            class_3222 hunted = server.method_3760().method_14602(prey);
            // The hunted player is returned without any distance or world check, as long as they
            // are online and not the master.
            if (hunted != null && hunted != player) return hunted;
        }
        class_1309 anchor = player;
        if (prey != null) {
            class_3222 guarded = server.method_3760().method_14602(prey);
            // When the prey player is online they become the anchor, so in PROTECT the servant
            // defends the area around that player.
            if (guarded != null) anchor = guarded;
        }
        class_1309 best = null;
        double bestDist = Double.MAX_VALUE;
        // The search box spans 24 blocks on each horizontal side and 12 vertically around the
        // anchor.
        class_238 box = new class_238(anchor.method_23317() - 24.0, anchor.method_23318() - 12.0,
                anchor.method_23321() - 24.0, anchor.method_23317() + 24.0, anchor.method_23318() + 12.0,
                anchor.method_23321() + 24.0);
        for (class_1309 e : world.method_8390(class_1309.class, box, l -> l.method_5805())) {
            if (e == anchor || e == player) continue;
            if (!(e instanceof class_1588
                    || e instanceof class_3222)) continue;
            if (e instanceof class_1646
                    || e instanceof class_1439) continue;
            // Any entity carrying an owner tag is skipped, whichever caster owns it.
            if (e.getAttached(SellaRa.MINION_OWNER) != null) continue;
            // Squared distances are compared, which gives the same nearest as true distance.
            double d = e.method_5858(anchor);
            if (d < bestDist) { bestDist = d; best = e; }
        }
        return best;
    }

    /**
     * A player who never switched is in SERVANT form.
     */
    public static Form formOf(class_3222 player) {
        Form form = FORM.get(player.method_5667());
        return form == null ? Form.SERVANT : form;
    }

    private static int cooldownFor(class_3222 player) {
        return formOf(player) == Form.BALROG ? BALROG_COOLDOWN : SERVANT_COOLDOWN;
    }

    public static boolean orcHostActive(class_3222 player) {
        return formOf(player) == Form.ORC_HOST;
    }

    /**
     * Cycles SERVANT to BALROG to ORC_HOST and back to SERVANT.
     */
    private static void switchForm(class_3222 player) {
        Form next = formOf(player) == Form.SERVANT ? Form.BALROG
                : formOf(player) == Form.BALROG ? Form.ORC_HOST : Form.SERVANT;
        FORM.put(player.method_5667(), next);
        class_3218 world = player.method_51469();
        Vfx.ring(world, next == Form.BALROG ? "minecraft:flame"
                        : next == Form.ORC_HOST ? "minecraft:crimson_spore" : "minecraft:soul_fire_flame",
                player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 1.1, 12);
        Vfx.play(world, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:block.respawn_anchor.charge", 1f, next == Form.BALROG ? 0.6f : 1.3f);
        player.method_7353(class_2561.method_43469("sellara.morgoth.form",
                class_2561.method_43471("sellara.morgoth.form."
                        + next.name().toLowerCase(Locale.ROOT)))
                .method_27692(class_124.field_1065), true);
        // Entering ORC_HOST recalls any servant, with no new summon.
        if (next == Form.ORC_HOST) {
            recallServant(player, "sellara.morgoth.servant_recalled");
            return;
        }
        // With a servant out, it is recalled and summoned again in the new form, provided slot 2's
        // cooldown for that form allows it.
        if (!SERVANT.containsKey(player.method_5667())) return;
        recallServant(player, "sellara.morgoth.servant_recalled");
        if (!onCooldown(player, 2, cooldownFor(player))) summonServant(player);
    }

    /**
     * Fires a soul tornado along the caster's look from 0.4 above the feet; look is captured once,
     * so later turns don't steer it.
     */
    private static void devilsFire(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5720();
        double ox = player.method_23317(), oy = player.method_23318() + 0.4, oz = player.method_23321();
        Vfx.windUp(world, "minecraft:soul_fire_flame", ox, oy, oz, 2.4, 6);
        Vfx.play(world, ox, oy, oz, "minecraft:entity.wither.shoot", 1.4f, 0.4f);
        player.method_7353(class_2561.method_43471("sellara.morgoth.devils_fire")
                .method_27692(class_124.field_1074), true);
        // One struck set is shared across every step and the burst, so each victim takes the
        // damage once per cast.
        stepTornado(world, player, ox, oy, oz, look, 0, new HashSet<>());
    }

    /**
     * Advances the tornado one step; every two ticks it schedules the next step until the range
     * runs out, a wall is hit or four victims are caught.
     */
    private static void stepTornado(class_3218 world, class_3222 owner,
                                    double ox, double oy, double oz, class_243 look, int step,
                                    Set<UUID> struck) {
        double dist = step * DEVILS_FIRE_STEP;
        if (dist > DEVILS_FIRE_RANGE) {
            tornadoBurst(world, owner, ox + look.field_1352 * dist, oy + look.field_1351 * dist,
                    oz + look.field_1350 * dist, struck);
            return;
        }
        double x = ox + look.field_1352 * dist, y = oy + look.field_1351 * dist, z = oz + look.field_1350 * dist;
        Vfx.vortex(world, "minecraft:squid_ink", "minecraft:soul_fire_flame",
                x, y, z, 3.4, 1.5, step * 0.7);
        Vfx.dot(world, "minecraft:ash", x, y + 1.0, z, 4, 0.5, 0.9, 0.5, 0.01);
        if (step % 4 == 0) Vfx.play(world, x, y, z, "minecraft:entity.blaze.burn", 1.2f, 0.4f);
        // A solid block in the path makes the tornado burst early.
        boolean wall = !world.method_8320(class_2338.method_49637(x, y + 0.5, z)).method_26215();
        // Counts victims for this pass only, not for the whole cast.
        int caught = 0;
        for (class_1309 e : livingWithin(world, x, y + 1.0, z,
                DEVILS_FIRE_PASS_RADIUS, owner)) {
            if (isFriendly(owner, e)) continue;
            // Every pass pushes each victim 0.35 along the horizontal look and 0.28 upward, even
            // after they have been damaged.
            e.method_18799(e.method_18798().method_1019(
                    new class_243(look.field_1352 * 0.35, 0.28, look.field_1350 * 0.35)));
            Vfx.mark(world, "minecraft:soul_fire_flame", e, 10);
            if (struck.add(e.method_5667())) {
                // Each victim takes the damage only once per cast.
                e.method_64397(world, RingDamage.of(world, RingDamage.DEVILS_FIRE, owner),
                        DEVILS_FIRE_DAMAGE);
                e.method_5639(DEVILS_FIRE_BURN_SECONDS);
            }
            caught++;
        }
        // Bursting early at a wall or a crowd stops further steps, because the only reschedule is
        // below.
        if (wall || caught >= 4) {
            tornadoBurst(world, owner, x, y, z, struck);
            return;
        }
        Vfx.after(2, () -> stepTornado(world, owner, ox, oy, oz, look, step + 1, struck));
    }

    /**
     * Ends the cast with a 9-block blast: every non-friendly target in it is blinded and slowed,
     * and only those not yet struck take damage and fire.
     */
    private static void tornadoBurst(class_3218 world, class_3222 owner,
                                     double x, double y, double z, Set<UUID> struck) {
        int caught = 0;
        for (class_1309 e : livingWithin(world, x, y + 1.0, z,
                DEVILS_FIRE_BURST_RADIUS, owner)) {
            if (isFriendly(owner, e)) continue;
            Effects.give(e, "blindness", 5, 0);
            Effects.give(e, "slowness", 8, 2);
            if (struck.add(e.method_5667())) {
                e.method_64397(world, RingDamage.of(world, RingDamage.DEVILS_FIRE, owner),
                        DEVILS_FIRE_DAMAGE);
                e.method_5639(DEVILS_FIRE_BURN_SECONDS);
            }
            // Counts everything in the burst radius, struck before or not, and that count is what
            // the caster's message reports.
            caught++;
        }
        Vfx.dot(world, "minecraft:explosion_emitter", x, y + 1, z, 1, 0, 0);
        Vfx.dome(world, "minecraft:soul_fire_flame", x, y, z, DEVILS_FIRE_BURST_RADIUS * 0.7, 7);
        Vfx.shockwave(world, "minecraft:squid_ink", x, y + 0.2, z, DEVILS_FIRE_BURST_RADIUS, 8);
        Vfx.linger(world, "minecraft:ash", x, y, z, DEVILS_FIRE_BURST_RADIUS * 0.6, 16, 6);
        Vfx.play(world, x, y, z, "minecraft:entity.generic.explode", 1.6f, 0.4f);
        Vfx.play(world, x, y, z, "minecraft:entity.wither.hurt", 1.2f, 0.4f);
        if (owner != null) {
            owner.method_7353(class_2561.method_43469(
                            "sellara.morgoth.devils_fire_hit", caught)
                    .method_27692(class_124.field_1074), true);
        }
    }

    /**
     * Copies the face of a player the caster looks at within 24 blocks; anything else refunds the
     * cooldown.
     */
    private static void transform(class_3222 player) {
        class_1309 looked = lookedAt(player, 24);
        if (!(looked instanceof class_3222 target)) {
            player.method_7353(class_2561.method_43471("sellara.morgoth.no_face")
                    .method_27692(class_124.field_1080), true);
            clearCooldown(player, 4);
            return;
        }
        // The caster's own profile is saved before switching, so revert can restore it.
        TRUE_FACE.put(player.method_5667(), player.method_7334());
        broadcastFace(player, target.method_7334());

        class_3218 world = player.method_51469();
        Vfx.helix(world, "minecraft:squid_ink", player.method_23317(), player.method_23318(), player.method_23321(),
                0.8, 2.2, 2.5, 26);
        Vfx.dome(world, "minecraft:soul_fire_flame", player.method_23317(), player.method_23318(),
                player.method_23321(), 1.6, 5);
        Vfx.play(world, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:entity.illusioner.mirror_move", 1, 0.7f);
        player.method_7353(class_2561.method_43469("sellara.morgoth.transformed",
                target.method_5476()).method_27692(class_124.field_1074), true);
    }

    /**
     * Restores the saved profile; with none saved it does nothing.
     */
    private static void revert(class_3222 player) {
        GameProfile mine = TRUE_FACE.remove(player.method_5667());
        if (mine == null) return;
        broadcastFace(player, mine);
        class_3218 world = player.method_51469();
        Vfx.dome(world, "minecraft:squid_ink", player.method_23317(), player.method_23318(),
                player.method_23321(), 1.6, 5);
        Vfx.play(world, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:entity.illusioner.mirror_move", 1, 0.5f);
        player.method_7353(class_2561.method_43471("sellara.morgoth.reverted")
                .method_27692(class_124.field_1080), true);
    }

    /** Re-skin the player to everyone else by re-sending the player-info entry
     * with the new profile, then re-spawning the player entity. */
    private static void broadcastFace(class_3222 player, GameProfile profile) {
        // Returns without sending anything if the info packet cannot be built.
        MinecraftServer server = player.method_51469().method_8503();
        class_2703 infoPacket = facePacket(player, profile);
        if (infoPacket == null) return;
        int id = player.method_5628();
        class_2716 destroy = new class_2716(id);
        class_2604 spawn = new class_2604(
                id, player.method_5667(), player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36455(), player.method_36454(), player.method_5864(), 0,
                player.method_18798(), player.method_5791());
        // Every equipment slot is re-sent, because the fresh spawn shows the entity without gear.
        List<Pair<class_1304, class_1799>> gear = new ArrayList<>();
        for (class_1304 slot : class_1304.values()) {
            gear.add(Pair.of(slot, player.method_6118(slot)));
        }

        class_2744 equipment = new class_2744(id, gear);
        // Head yaw is packed into a byte as degrees times 256 over 360, so 90 degrees becomes 64.
        class_2726 head = new class_2726(player, (byte) (player.method_5791() * 256 / 360));
        List data = player.method_5841().method_46357();
        // The data packet is skipped when there is nothing to send.
        class_2739 skin = (data == null || data.isEmpty()) ? null : new class_2739(id, data);
        // The caster's own client is skipped, so only others see the change; the info entry is
        // sent before the re-spawn.
        for (class_3222 other : server.method_3760().method_14571()) {
            if (other == player) continue;
            other.field_13987.method_14364(infoPacket);
            other.field_13987.method_14364(destroy);
            other.field_13987.method_14364(spawn);
            if (skin != null) other.field_13987.method_14364(skin);
            other.field_13987.method_14364(equipment);
            other.field_13987.method_14364(head);
        }
    }

    /**
     * Builds the player-info packet for this player and replaces its single entry with one
     * carrying the given profile. Other fields are copied from the original entry, and the third
     * field is forced to true.
     */
    private static class_2703 facePacket(class_3222 player, GameProfile profile) {
        try {
            class_2703 packet = class_2703.method_43886(List.of(player));

            PlayerListS2CPacketAccessor accessor = (PlayerListS2CPacketAccessor) packet;
            List<class_2703.class_2705> entries = accessor.sellara$getEntries();
            if (entries.isEmpty()) return null;
            class_2703.class_2705 old = entries.get(0);
            accessor.sellara$setEntries(List.of(
                    new class_2703.class_2705(
                            old.comp_1106(), profile, true, old.comp_1109(), old.comp_1110(),
                            old.comp_1111(), old.comp_3324(), old.comp_2889(), old.comp_1112())));
            return packet;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Opens a PATHETIC_WINDOW_TICKS window and resets the strike count, so each cast allows a
     * fresh three strikes.
     */
    private static void youArePathetic(class_3222 player) {
        PATHETIC_ARMED.put(player.method_5667(), ticks + PATHETIC_WINDOW_TICKS);
        PATHETIC_TAKEN.put(player.method_5667(), 0);
        class_3218 world = player.method_51469();
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
        Vfx.shockwave(world, "minecraft:squid_ink", x, y + 0.1, z, 4.0, 6);
        Vfx.helix(world, "minecraft:soul_fire_flame", x, y, z, 0.9, 2.4, 2.0, 24);
        Vfx.play(world, x, y, z, "minecraft:entity.wither.ambient", 1.2f, 0.4f);
        player.method_7353(class_2561.method_43469(
                "sellara.morgoth.pathetic_armed", PATHETIC_MAX_VICTIMS)
                .method_27692(class_124.field_1074), true);
    }

    private static void strip(class_3222 master, class_3222 victim, int seq) {
        // Locks the victim's ring and weakens them for the same span.
        Sauron.lockRingFor(victim, PATHETIC_LOCK_TICKS);
        // Ticks are divided by 20 so both effects last the 15 seconds of the ring lock.
        Effects.give(victim, "weakness", PATHETIC_LOCK_TICKS / 20, 1);
        Effects.give(victim, "mining_fatigue", PATHETIC_LOCK_TICKS / 20, 1);
        class_3218 world = victim.method_51469();
        double x = victim.method_23317(), y = victim.method_23318(), z = victim.method_23321();
        Vfx.dome(world, "minecraft:squid_ink", x, y, z, 1.8, 5);
        Vfx.helix(world, "minecraft:soul", x, y, z, 0.7, 2.2, 2.0, 20);
        Vfx.linger(world, "minecraft:ash", x, y, z, 1.2, 8, 3);
        Vfx.play(world, x, y, z, "minecraft:entity.wither.hurt", 1f, 0.4f);
        master.method_7353(class_2561.method_43469(
                        "sellara.morgoth.pathetic_hit", victim.method_5476(), seq, PATHETIC_MAX_VICTIMS)
                .method_27692(class_124.field_1074), true);
        victim.method_7353(class_2561.method_43471("sellara.morgoth.pathetic_victim")
                .method_27692(class_124.field_1061), false);
    }

    /** Slot 6: absorption, resistance, extra reach and a burning fist for ten
     * seconds; summons the servant first if none is out. */
    private static void iAmMordor(class_3222 player) {
        class_3218 world = player.method_51469();
        // server is used to sound the cry for every online player and to broadcast the
        // announcement.
        MinecraftServer server = world.method_8503();
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
        // Summons directly, without the slot 2 cooldown.
        if (!SERVANT.containsKey(player.method_5667())) {
            summonServant(player);
        }
        Effects.give(player, "absorption", MORDOR_SECONDS, 24);
        // The absorption amount is set directly to MORDOR_ABSORPTION after the effect is given.
        player.method_6073(MORDOR_ABSORPTION);
        Effects.give(player, "resistance", MORDOR_SECONDS, 1);
        Effects.give(player, "fire_resistance", MORDOR_SECONDS, 0);
        // The reach bonus stays until dropFist removes it by REACH_ID.
        Sauron.grantAttribute(player, "minecraft:entity_interaction_range",
                REACH_ID, MORDOR_REACH_BONUS);
        // The expiry is stored as an absolute tick, 200 ticks from now.
        FIST.put(player.method_5667(), ticks + MORDOR_SECONDS * 20L);
        Vfx.shockwave(world, "minecraft:soul_fire_flame", x, y + 0.1, z, 12, 12);
        Vfx.dome(world, "minecraft:squid_ink", x, y, z, 7, 9);
        Vfx.helix(world, "minecraft:sculk_soul", x, y, z, 1.6, 5, 3, 44);
        Vfx.dot(world, "minecraft:explosion_emitter", x, y + 1.5, z, 1, 0, 0);
        Vfx.linger(world, "minecraft:ash", x, y, z, 6, 24, 6);
        // The sound plays at each online player's own position, so everyone hears it wherever they
        // are.
        for (class_3222 p : server.method_3760().method_14571()) {
            Vfx.play(p.method_51469(), p.method_23317(), p.method_23318(), p.method_23321(),
                    "minecraft:entity.wither.spawn", 1f, 0.35f);
        }
        server.method_3760().method_43514(
                class_2561.method_43469("sellara.morgoth.i_am_mordor", player.method_5476())
                        .method_27695(class_124.field_1074, class_124.field_1067), false);
    }

    /** A punch while the fist is lit: damages and black-burns the struck
     * target, and splashes weaker black fire onto enemies close beside it. */
    private static void blackFlameFist(class_3222 player, class_3218 world, class_1309 target) {
        target.method_64397(world, RingDamage.of(world, RingDamage.DEVILS_FIRE, player), FIST_DAMAGE);
        Sauron.blackFire(target, FIST_BURN_SECONDS);
        double cx = target.method_23317(), cy = target.method_23318() + 1.0, cz = target.method_23321();
        // Splash radius is measured from one block above the struck target's feet, and the struck
        // target itself is skipped.
        for (class_1309 e : livingWithin(world, cx, cy, cz, FIST_BLAST_RADIUS, player)) {
            if (e == target || isFriendly(player, e)) continue;
            e.method_64397(world, RingDamage.of(world, RingDamage.DEVILS_FIRE, player), FIST_BLAST_DAMAGE);
            // Splashed enemies burn for half as long, 5 seconds.
            Sauron.blackFire(e, FIST_BURN_SECONDS / 2);
        }
        Vfx.dome(world, "minecraft:soul_fire_flame", cx, target.method_23318(), cz,
                FIST_BLAST_RADIUS * 0.8, 5);
        Vfx.shockwave(world, "minecraft:squid_ink", cx, target.method_23318() + 0.2, cz,
                FIST_BLAST_RADIUS, 3);
        Vfx.dot(world, "minecraft:ash", cx, cy, cz,
                12, 0.4, 0.5, 0.4, 0.02);
        Vfx.play(world, cx, cy, cz, "minecraft:entity.blaze.hurt", 1.1f, 0.4f);
    }

    /**
     * Ends the fist once: a missing entry returns early, so the reach removal and message don't
     * repeat.
     */
    private static void dropFist(class_3222 player) {
        if (player == null || FIST.remove(player.method_5667()) == null) return;
        Sauron.clearAttribute(player, "minecraft:entity_interaction_range", REACH_ID);
        Vfx.dot(player.method_51469(), "minecraft:smoke", player.method_23317(), player.method_23318() + 1.2,
                player.method_23321(), 10, 0.3, 0.3, 0.3, 0.01);
        Vfx.play(player, "minecraft:entity.generic.extinguish_fire", 0.8f, 0.6f);
        player.method_7353(class_2561.method_43471("sellara.morgoth.fist_out")
                .method_27692(class_124.field_1080), true);
    }

    /**
     * Checks fist expiry every tick and draws a flame 1.5 blocks ahead at chest height every fifth
     * tick.
     */
    private static void tickMordor(MinecraftServer server) {
        if (FIST.isEmpty()) return;
        for (UUID id : new ArrayList<>(FIST.keySet())) {
            class_3222 player = server.method_3760().method_14602(id);
            // An offline player's entry is removed directly without dropFist.
            if (player == null) { FIST.remove(id); continue; }
            Long until = FIST.get(id);
            if (until != null && ticks >= until) { dropFist(player); continue; }
            if (ticks % 5 != 0) continue;
            class_3218 world = player.method_51469();
            class_243 look = player.method_5720();
            double hx = player.method_23317() + look.field_1352 * 1.5;
            double hy = player.method_23318() + 1.0;
            double hz = player.method_23321() + look.field_1350 * 1.5;
            Vfx.dot(world, "minecraft:soul_fire_flame", hx, hy, hz, 1, 0.1, 0.1, 0.1, 0);
        }
    }

    /**
     * Undoes a player's active powers (Eye, face, servant, fist, strike window and toll), leaving
     * form, mode, prey and cooldowns in place.
     */
    public static void release(class_3222 player) {
        if (player == null) return;
        UUID id = player.method_5667();
        if (SPYING.containsKey(id)) closeEye(player, true);
        if (TRUE_FACE.containsKey(id)) revert(player);
        if (SERVANT.containsKey(id)) recallServant(player, "sellara.morgoth.servant_recalled");
        dropFist(player);
        PATHETIC_ARMED.remove(id);
        PATHETIC_TAKEN.remove(id);
        SERVANT_TOLL.remove(id);
    }

    /**
     * Empties the session maps and cooldowns; the form choices, the Balrog set and the tick
     * counter are left as they are.
     */
    public static void reset() {
        SPYING.clear();
        SERVANT.clear();
        SERVANT_MODE.clear();
        SERVANT_PREY.clear();
        SERVANT_TOLL.clear();
        PATHETIC_ARMED.clear();
        PATHETIC_TAKEN.clear();
        TRUE_FACE.clear();
        FIST.clear();
        COOLDOWN.clear();
    }

    /**
     * A null caster or the caster themselves counts as friendly, so area effects skip them;
     * otherwise only this caster's own summons count.
     */
    private static boolean isFriendly(class_3222 player, class_1309 entity) {
        if (player == null || entity == player) return true;
        String owner = entity.getAttached(SellaRa.MINION_OWNER);
        return owner != null && owner.equals(player.method_5667().toString());
    }

    /**
     * Nearest online player other than the caster by squared distance, or null when the caster is
     * alone.
     */
    private static class_3222 nearestOther(class_3222 player) {
        class_3222 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_3222 other : player.method_51469().method_8503().method_3760().method_14571()) {
            if (other == player) continue;
            double d = other.method_5858(player);
            if (d < bestDist) { bestDist = d; best = other; }
        }
        return best;
    }

    /**
     * Samples points 1 block apart along the look ray from eye height, up to reach, and returns
     * the first living entity within 1.6 blocks of a sample.
     */
    private static class_1309 lookedAt(class_3222 player, double reach) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5720();
        double ox = player.method_23317(), oy = player.method_23320(), oz = player.method_23321();
        for (double d = 1; d <= reach; d += 1.0) {
            List<class_1309> found = livingWithin(world, ox + look.field_1352 * d, oy + look.field_1351 * d,
                    oz + look.field_1350 * d, 1.6, player);
            if (!found.isEmpty()) return found.get(0);
        }
        return null;
    }

    /**
     * Box query, then a sphere filter on each entity's feet position; exclude drops one player,
     * usually the caster.
     */
    private static List<class_1309> livingWithin(class_3218 world, double x, double y, double z,
                                                 double radius, class_1657 exclude) {
        class_238 box = new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        List<class_1309> result = new ArrayList<>();
        double r2 = radius * radius;
        for (class_1309 e : world.method_8390(class_1309.class, box, l -> l.method_5805())) {
            if (e == exclude) continue;
            double dx = e.method_23317() - x, dy = e.method_23318() - y, dz = e.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz > r2) continue;
            result.add(e);
        }
        return result;
    }

    /**
     * Returns true and reports the remaining time while the slot is cooling down; otherwise it
     * stamps the use, tells the client and returns false.
     */
    private static boolean onCooldown(class_3222 player, int slot, int ticksCost) {
        // The slot is folded into a name-based UUID, so one map holds every slot for every player.
        UUID key = UUID.nameUUIDFromBytes((player.method_5667() + ":morgoth:" + slot).getBytes());
        Long last = COOLDOWN.get(key);
        if (last != null && ticks - last < ticksCost) {
            int remaining = (int) (ticksCost - (ticks - last));
            // Seconds round up: 25 ticks left gives 2 seconds, shown as 0:02, and 1300 ticks gives
            // 65 seconds, shown as 1:05.
            int seconds = (remaining + 19) / 20;
            player.method_7353(class_2561.method_43469(
                            "sellara.ability.cooldown.time",
                            String.format("%d:%02d", seconds / 60, seconds % 60))
                    .method_27692(class_124.field_1080), true);
            return true;
        }
        // A use is stamped before the ability runs, so abilities that fail refund it through
        // clearCooldown.
        COOLDOWN.put(key, ticks);
        ServerPlayNetworking.send(player, new CooldownPayload((byte) slot, ticksCost));
        return false;
    }

    /**
     * Clears slots 0 to 6 and disarms any open strike window.
     */
    public static void clearCooldowns(class_3222 player) {
        for (int slot = 0; slot <= 6; slot++) clearCooldown(player, slot);
        PATHETIC_ARMED.remove(player.method_5667());
        PATHETIC_TAKEN.remove(player.method_5667());
    }

    private static void clearCooldown(class_3222 player, int slot) {
        COOLDOWN.remove(UUID.nameUUIDFromBytes((player.method_5667() + ":morgoth:" + slot).getBytes()));
        // A zero-length cooldown payload lets the client clear its display for the slot.
        ServerPlayNetworking.send(player, new CooldownPayload((byte) slot, 0));
    }
}
