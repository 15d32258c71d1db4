package com.sellara;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_10583;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1674;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.class_9276;
import net.minecraft.class_9288;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class RingPowers {

    private static final class_2960 SHADOW_WAYPOINT_MODIFIER_ID =
            class_2960.method_60655("sellara", "shadow_hidden");

    private static final int MOVE_COOLDOWN_TICKS = 60;
    private static final int LUNGE_COOLDOWN_TICKS = 100;
    private static final int POWER_JUMP_COOLDOWN_TICKS = 400;
    private static final int DUPE_COOLDOWN_TICKS = 12_000;
    private static final int DUPE_MAX_COUNT = 30;
    private static final int ENERGY_COOLDOWN_TICKS = 2_400;
    private static final int ENERGY_BURST_TICKS = 600;
    private static final int GHOST_TOGGLE_DEBOUNCE_TICKS = 10;
    private static final int GHOST_DURATION_TICKS = 3_600;
    private static final int GHOST_RECHARGE_TICKS = 1_200;
    private static final float DEATH_DROP_CHANCE = 0.5f;
    private static final int POISON_WEAKNESS_TICKS = 200;
    private static final int POISON_WINDOW_TICKS = 200;
    private static final int POISON_EFFECT_TICKS = 200;
    private static final int POISON_COOLDOWN_TICKS = 200;
    private static final double PLAGUE_RADIUS = 10.0;
    private static final int PLAGUE_EFFECT_TICKS = 200;
    private static final int PLAGUE_AMPLIFIER = 2;
    private static final int PLAGUE_COOLDOWN_TICKS = 900;
    private static final int PLAGUE_VFX_TICKS = 30;
    private static final int RIP_ARM_TICKS = 100;
    private static final int RIP_DURATION_TICKS = 40;
    private static final int RIP_COOLDOWN_TICKS = 1_200;
    private static final float SOUL_TOLL_FLOOR = 4.0f;
    private static final int WITHER_WINDOW_TICKS = 200;
    private static final int WITHER_EFFECT_TICKS = 200;
    private static final int WITHER_AMPLIFIER = 1;
    private static final int WITHER_COOLDOWN_TICKS = 500;
    private static final float NOVA_DAMAGE = 10.0f;
    private static final double NOVA_RADIUS = 5.0;
    private static final int NOVA_COOLDOWN_TICKS = 1_200;
    private static final float FIREBALL_MAX_DAMAGE = 12.0f;
    private static final float FIREBALL_MIN_DAMAGE = 6.0f;
    private static final int FIREBALL_WINDOW_TICKS = 100;
    private static final int THUNDER_COOLDOWN_TICKS = 300;
    private static final double THUNDER_RANGE = 20.0;
    private static final int FROST_COOLDOWN_TICKS = 600;
    private static final double FROST_RADIUS = 6.0;
    private static final int FROST_EFFECT_TICKS = 160;
    private static final int FROST_HIT_TICKS = 100;
    private static final float GLUTTON_LIFESTEAL = 2.0f;
    private static final double MAGNET_RADIUS = 8.0;
    private static final double MAGNET_PULL = 0.35;
    private static final double HUNTER_RADIUS = 24.0;
    private static final int RECALL_COOLDOWN_TICKS = 3_600;
    private static final int PHOENIX_COOLDOWN_TICKS = 12_000;
    private static final double GRAVITY_RADIUS = 12.0;
    private static final int GRAVITY_COOLDOWN_TICKS = 400;
    private static final double SUPER_JUMP_VELOCITY = 1.4;
    private static final double LUNGE_SPEED = 2.2;

    private static final Map<UUID, RingItem.RingType> LAST_RING = new HashMap<>();
    private static final Map<UUID, Long> MOVE_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> DUPE_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> ENERGY_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> GHOST_TOGGLE = new HashMap<>();
    private static final Map<UUID, Long> POISON_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> RIP_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> NOVA_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> WITHER_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> WITHER_WINDOW = new HashMap<>();
    private static final Map<UUID, Long> PLAGUE_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> EXTRA_G_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> EXTRA_K_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> PHOENIX_COOLDOWN = new HashMap<>();
    private static final List<PoisonCloud> POISON_CLOUDS = new ArrayList<>();
    private static final Map<UUID, Long> POISON_WINDOW = new HashMap<>();
    private static final Map<UUID, Long> RIP_ARM = new HashMap<>();
    private static final Map<UUID, Long> LAST_FIREBALL = new HashMap<>();
    private static final Map<UUID, class_9304> FORTUNE_RESTORE = new HashMap<>();
    private static final Set<class_1309> FLAME_TARGETS =
            Collections.newSetFromMap(new WeakHashMap<>());
    private static long serverTicks = 0;

    private RingPowers() {
    }

    public static void init() {
        ServerPlayNetworking.registerGlobalReceiver(AbilityPayload.ID,
                (payload, context) -> onAbility(context.player()));
        ServerPlayNetworking.registerGlobalReceiver(RipPayload.ID,
                (payload, context) -> onSecondaryAbility(context.player()));
        ServerPlayNetworking.registerGlobalReceiver(ThirdPayload.ID,
                (payload, context) -> onThirdAbility(context.player()));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            serverTicks++;
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(server, player);
                if (serverTicks % 20 == 0) {
                    scanForFinds(server, player);
                }
            }
            tickFlames();
            tickPoisonClouds();
        });

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (!(world instanceof class_3218 serverWorld)
                    || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            // A soul-ripped player cannot attack; blockIfRipped and the block-break hook cover
            // using and breaking.
            if (isSoulRipped(serverPlayer)) {
                return class_1269.field_5814;
            }
            RingItem.RingType type = equippedType(serverPlayer);
            // The poison and wither windows are single-use: the first qualifying hit consumes
            // them.
            if (type == RingItem.RingType.POISON && entity instanceof class_1309 target
                    && target != serverPlayer && consumePoisonWindow(serverPlayer)) {
                target.method_6092(new class_1293(class_1294.field_5899, POISON_WEAKNESS_TICKS,
                        PLAGUE_AMPLIFIER, false, true, true));
                serverPlayer.method_7353(class_2561.method_43469("sellara.poison.hit",
                                target.method_5476())
                        .method_27692(class_124.field_1077), true);
            }
            if (type == RingItem.RingType.GHOST && entity instanceof class_1309 cursed
                    && cursed != serverPlayer && consumeWitherWindow(serverPlayer)) {
                cursed.method_6092(new class_1293(class_1294.field_5920, WITHER_EFFECT_TICKS,
                        WITHER_AMPLIFIER, false, true, true));
                serverPlayer.method_7353(class_2561.method_43469("sellara.wither.hit",
                                cursed.method_5476())
                        .method_27692(class_124.field_1063), true);
            }
            // An armed rip is used up only on a player target that is not already ripped; the
            // attack is then cancelled so the blow deals no damage.
            if (type == RingItem.RingType.GHOST && entity instanceof class_3222 victim
                    && victim != serverPlayer && isRipArmed(serverPlayer)
                    && !isSoulRipped(victim)) {
                RIP_ARM.remove(serverPlayer.method_5667());
                startSoulRip(serverWorld, serverPlayer, victim);
                return class_1269.field_5814;
            }
            if (type == RingItem.RingType.FROST && entity instanceof class_1309 chilled
                    && chilled != serverPlayer) {
                chilled.method_6092(new class_1293(class_1294.field_5909, FROST_HIT_TICKS,
                        1, false, true, true));
            }
            if (type == RingItem.RingType.GLUTTON && entity instanceof class_1309 prey
                    && prey != serverPlayer) {
                serverPlayer.method_6025(GLUTTON_LIFESTEAL);
                serverWorld.method_65096(class_2398.field_11205,
                        serverPlayer.method_23317(), serverPlayer.method_23318() + 1.2,
                        serverPlayer.method_23321(), 6, 0.3, 0.3, 0.3, 0.02);
            }
            if (type == RingItem.RingType.FLAMES && entity instanceof class_1309 target) {
                ignite(target);
            }
            if (type == RingItem.RingType.POWER && entity instanceof class_1309 target
                    && serverPlayer.field_6017 > 1.5 && !serverPlayer.method_24828()) {
                double distance = serverPlayer.field_6017;
                // Smash bonus: steep for short falls, tapering off for longer ones.
                float bonus = (float) (distance <= 3.0 ? 4.0 * distance
                        : distance <= 8.0 ? 12.0 + 2.0 * (distance - 3.0)
                        : 22.0 + (distance - 8.0));
                target.method_64397(serverWorld, serverWorld.method_48963()
                        .method_48802(serverPlayer), bonus);
                // Resetting fall distance spends the fall on this smash so the same drop cannot
                // boost a second hit.
                serverPlayer.field_6017 = 0.0;
                serverWorld.method_43128(null, target.method_23317(), target.method_23318(),
                        target.method_23321(), class_3417.field_49785, class_3419.field_15248, 1.0f, 1.0f);
                serverWorld.method_65096(class_2398.field_49139, target.method_23317(),
                        target.method_23318() + 0.2, target.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                serverWorld.method_65096(class_2398.field_11205, target.method_23317(),
                        target.method_23318() + 1.0, target.method_23321(), 20, 0.4, 0.6, 0.4, 0.3);
                target.method_6005(1.0, serverPlayer.method_23317() - target.method_23317(),
                        serverPlayer.method_23321() - target.method_23321());
            }
            return class_1269.field_5811;
        });

        ServerLivingEntityEvents.AFTER_DAMAGE.register(
                (entity, source, baseDamageTaken, damageTaken, blocked) -> {
            // Blocked hits trigger none of the on-hit effects below.
            if (blocked) {
                return;
            }
            class_1297 attackerSource = source.method_5529();
            if (attackerSource instanceof class_3222 attacker && entity != attacker
                    && equippedType(attacker) == RingItem.RingType.FLAMES) {
                ignite(entity);
            }
            if (entity instanceof class_3222 wearer
                    && equippedType(wearer) == RingItem.RingType.POISON) {
                class_1297 strikerSource = source.method_5529();
                if (strikerSource instanceof class_1309 striker && striker != wearer) {
                    striker.method_6092(new class_1293(class_1294.field_5911,
                            POISON_EFFECT_TICKS, 0, false, true, true));
                }
            }
            class_1297 shooterSource = source.method_5529();
            if (shooterSource instanceof class_3222 shooter && entity != shooter
                    && equippedType(shooter) == RingItem.RingType.FLAMES
                    && (source.method_49708(class_8111.field_42325)
                    || source.method_49708(class_8111.field_42326)
                    || source.method_49708(class_8111.field_42331)
                    || source.method_49708(class_8111.field_42332))) {
                Long fired = LAST_FIREBALL.get(shooter.method_5667());
                // Only hits within FIREBALL_WINDOW_TICKS of the shooter's last fireball count, so
                // other fire or explosion damage from this player is left alone.
                if (fired != null && serverTicks - fired <= FIREBALL_WINDOW_TICKS
                        && entity.method_73183() instanceof class_3218 blastWorld) {
                    // Tops a recent fireball hit up to an armor-scaled amount of damage.
                    float armor = Math.min(20.0f, entity.method_6096());
                    float target = FIREBALL_MAX_DAMAGE
                            - (FIREBALL_MAX_DAMAGE - FIREBALL_MIN_DAMAGE) * (armor / 20.0f);
                    // Only the shortfall below the target is added; a hit that already dealt at
                    // least the target gets nothing extra.
                    float extra = target - damageTaken;
                    if (extra > 0.0f) {
                        entity.method_64397(blastWorld, RingDamage.of(blastWorld,
                                RingDamage.SEARING_BLAST, shooter), extra);
                    }
                }
            }
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Damage to a soul-ripped player is stored and settled when the rip ends.
            if (entity instanceof class_3222 victim && isSoulRipped(victim)
                    && !source.method_49708(RingDamage.SOUL_TOLL)) {
                Float stored = victim.getAttached(SellaRa.SOUL_RIP_DAMAGE);
                // Amounts add up across every hit during the rip; a missing value counts as zero.
                victim.setAttached(SellaRa.SOUL_RIP_DAMAGE,
                        (stored == null ? 0.0f : stored) + amount);
                return false;
            }
            if (entity instanceof class_3222 player
                    && source.method_49708(class_8111.field_42345)) {
                RingItem.RingType type = equippedType(player);
                if (type == RingItem.RingType.POWER || type == RingItem.RingType.SWIFTNESS
                        || type == RingItem.RingType.LEAPING) {
                    return false;
                }
            }
            if (entity instanceof class_3222 player
                    && source.method_49708(class_8111.field_42336)
                    && equippedType(player) == RingItem.RingType.THUNDER) {
                return false;
            }
            if (entity instanceof class_3222 player
                    && equippedType(player) == RingItem.RingType.PHOENIX
                    && amount >= player.method_6032() + player.method_6067()) {
                Long last = PHOENIX_COOLDOWN.get(player.method_5667());
                // The cooldown is stamped only when rebirth fires, so lethal hits while it is
                // cooling down go through normally.
                if (last == null || serverTicks - last >= PHOENIX_COOLDOWN_TICKS) {
                    PHOENIX_COOLDOWN.put(player.method_5667(), serverTicks);
                    rebirth(player);
                    return false;
                }
            }
            return true;
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof class_3222 player)) {
                return;
            }
            SellaRa.setGhostActive(player, false);
            player.setAttached(SellaRa.GHOST_TIME, 0);
            player.removeAttached(SellaRa.GHOST_ANCHOR);

            class_1799 ring = SellaRa.getEquippedRing(player);
            if (ring.method_7960()) {
                return;
            }
            class_3218 world = player.method_51469();
            // When the game rule checked here is on, the ring is never dropped.
            if (world.method_64395().method_76185(class_1928.field_19389)) {
                return;
            }
            if (!isPlayerCaused(source, world, player)) {
                return;
            }
            // Drops with probability DEATH_DROP_CHANCE, only for deaths caused by another player
            // or a player's tamed animal.
            if (world.method_8409().method_43057() >= DEATH_DROP_CHANCE) {
                return;
            }

            class_1542 drop = new class_1542(world, player.method_23317(),
                    player.method_23318() + 0.5, player.method_23321(), ring.method_7972());
            world.method_8649(drop);
            SellaRa.setEquippedRing(player, class_1799.field_8037);
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // A newly joining client receives unlisted entries for shadow wearers already online;
            // tickPlayer only broadcasts at the moment of equipping.
            for (class_3222 other : server.method_3760().method_14571()) {
                if (other != handler.method_32311() && equippedType(other) == RingItem.RingType.SHADOW) {
                    handler.method_14364(TabListVisibility.createListedPacket(other, false));
                }
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // All per-player timing state is dropped on leave, so cooldowns and armed windows
            // reset on reconnect.
            UUID id = handler.method_32311().method_5667();
            LAST_RING.remove(id);
            MOVE_COOLDOWN.remove(id);
            DUPE_COOLDOWN.remove(id);
            ENERGY_COOLDOWN.remove(id);
            GHOST_TOGGLE.remove(id);
            FORTUNE_RESTORE.remove(id);
            POISON_COOLDOWN.remove(id);
            POISON_WINDOW.remove(id);
            RIP_COOLDOWN.remove(id);
            NOVA_COOLDOWN.remove(id);
            WITHER_COOLDOWN.remove(id);
            PLAGUE_COOLDOWN.remove(id);
            EXTRA_G_COOLDOWN.remove(id);
            EXTRA_K_COOLDOWN.remove(id);
            PHOENIX_COOLDOWN.remove(id);
            WITHER_WINDOW.remove(id);
            RIP_ARM.remove(id);
            LAST_FIREBALL.remove(id);
        });

        UseItemCallback.EVENT.register((player, world, hand) -> blockIfRipped(player));
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> blockIfRipped(player));
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> blockIfRipped(player));
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (player instanceof class_3222 ripped && isSoulRipped(ripped)) {
                return false;
            }
            // The ore ring lifts the tool to Fortune IV for this break; restored afterwards.
            if (player instanceof class_3222 serverPlayer
                    && world instanceof class_3218 serverWorld
                    && equippedType(serverPlayer) == RingItem.RingType.ORE) {
                class_1799 tool = serverPlayer.method_6047();
                if (!tool.method_7960() && tool.method_57826(class_9334.field_50077)) {
                    class_6880<class_1887> fortune = serverWorld.method_30349()
                            .method_30530(class_7924.field_41265)
                            .method_46747(class_1893.field_9130);
                    // Tools already at Fortune IV or higher are left alone and nothing is saved,
                    // so restoreFortune does nothing for them.
                    if (class_1890.method_8225(fortune, tool) < 4) {
                        class_9304 saved = tool.method_58694(class_9334.field_49633);
                        FORTUNE_RESTORE.put(serverPlayer.method_5667(),
                                saved == null ? class_9304.field_49385 : saved);
                        tool.method_7978(fortune, 4);
                    }
                }
            }
            return true;
        });
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) ->
                restoreFortune(player));
        PlayerBlockBreakEvents.CANCELED.register((world, player, pos, state, blockEntity) ->
                restoreFortune(player));
    }

    private static void restoreFortune(class_1657 player) {
        class_9304 saved = FORTUNE_RESTORE.remove(player.method_5667());
        if (saved != null) {
            player.method_6047().method_57379(class_9334.field_49633, saved);
        }
    }

    public static void onCraftedRingTaken(class_3222 player, class_1799 stack) {
        if (stack.method_31574(RingItems.RING_OF_ORE)) {
            announceForged(player, stack, SellaRa.ORE_RING_FORGED);
        } else if (stack.method_31574(RingItems.RING_OF_ENERGY)) {
            announceForged(player, stack, SellaRa.ENERGY_RING_FORGED);
        }
    }

    private static void announceForged(class_3222 player, class_1799 stack,
                                       AttachmentType<Boolean> flag) {
        class_3218 world = player.method_51469();
        if (SellaRa.isForged(world, flag)) {
            return;
        }
        SellaRa.setForged(world, flag);
        world.method_8503().method_3760().method_43514(
                class_2561.method_43469("sellara.forged", player.method_5476(),
                                stack.method_7964())
                        .method_27695(class_124.field_1065, class_124.field_1067),
                false);
    }

    private static RingItem.RingType equippedType(class_1657 player) {
        class_1799 ring = SellaRa.getEquippedRing(player);
        return ring.method_7909() instanceof RingItem ringItem ? ringItem.getType() : null;
    }

    private static void tickPlayer(MinecraftServer server, class_3222 player) {
        int ripTicks = SellaRa.getIntAttachment(player, SellaRa.SOUL_RIP_TICKS);
        if (ripTicks > 0) {
            tickSoulRip(player, ripTicks);
            return;
        }
        RingItem.RingType type = equippedType(player);
        RingItem.RingType previous = LAST_RING.get(player.method_5667());
        // On any change, the previous ring's effects are removed before the new ring's effects are
        // applied below.
        if (previous != type) {
            onUnequip(player, previous);
            if (type == RingItem.RingType.SHADOW) {
                TabListVisibility.broadcastListed(player, false);
            }
            LAST_RING.put(player.method_5667(), type);
        }

        // Ring effects are re-applied every tick through ensureEffect, so removing one only lasts
        // until the next tick while the ring is worn.
        if (type != null) {
            switch (type) {
                case POWER -> {
                    ensureEffect(player, class_1294.field_5910, 2);
                    ensureEffect(player, class_1294.field_5914, 4);
                }
                case SWIFTNESS -> ensureEffect(player, class_1294.field_5904, 2);
                case FLAMES -> ensureEffect(player, class_1294.field_5918, 0);
                case ENERGY -> {
                    ensureEffect(player, class_1294.field_5925, 0);
                    ensureEffect(player, class_1294.field_5923, 0);
                }
                case GHOST -> {
                    ensureEffect(player, class_1294.field_5910, 1);
                    ensureEffect(player, class_1294.field_5904, 0);
                }
                case LEAPING -> ensureEffect(player, class_1294.field_5913, 3);
                case GLUTTON -> ensureEffect(player, class_1294.field_5922, 0);
                case DEEP -> {
                    ensureEffect(player, class_1294.field_5923, 0);
                    ensureEffect(player, class_1294.field_5927, 0);
                    ensureEffect(player, class_1294.field_5900, 0);
                }
                case MAGNET -> pullItems(player);
                case HUNTER -> {
                    if (serverTicks % 20 == 0) {
                        markHostiles(player);
                    }
                }
                case SHADOW -> {
                    ensureEffect(player, class_1294.field_5905, 0);
                    setWaypointHidden(player, true);
                }
                default -> {
                }
            }
        }

        if (SellaRa.isGhostActive(player)) {
            if (type != RingItem.RingType.GHOST) {
                exitGhost(player, false);
            } else if (!player.method_7325()) {
                SellaRa.setGhostActive(player, false);
                player.setAttached(SellaRa.GHOST_TIME, 0);
                player.setAttached(SellaRa.GHOST_RECHARGE, GHOST_RECHARGE_TICKS);
                player.removeAttached(SellaRa.GHOST_ANCHOR);
            } else {
                int time = SellaRa.getIntAttachment(player, SellaRa.GHOST_TIME);
                // GHOST_TIME counts down one per tick; at 1 the player returns to the anchor, so
                // ghost lasts GHOST_DURATION_TICKS.
                if (time <= 1) {
                    exitGhost(player, true);
                } else {
                    player.setAttached(SellaRa.GHOST_TIME, time - 1);
                }
            }
        }
        int recharge = SellaRa.getIntAttachment(player, SellaRa.GHOST_RECHARGE);
        if (recharge > 0) {
            player.setAttached(SellaRa.GHOST_RECHARGE, recharge - 1);
        }
    }

    private static void onUnequip(class_3222 player, RingItem.RingType previous) {
        if (previous == null) {
            return;
        }
        switch (previous) {
            case POWER -> {
                player.method_6016(class_1294.field_5910);
                player.method_6016(class_1294.field_5914);
            }
            case SWIFTNESS -> player.method_6016(class_1294.field_5904);
            case FLAMES -> player.method_6016(class_1294.field_5918);
            case ENERGY -> {
                player.method_6016(class_1294.field_5925);
                player.method_6016(class_1294.field_5923);
            }
            case GHOST -> {
                player.method_6016(class_1294.field_5910);
                player.method_6016(class_1294.field_5904);
                if (SellaRa.isGhostActive(player)) {
                    exitGhost(player, false);
                }
            }
            case LEAPING -> player.method_6016(class_1294.field_5913);
            case GLUTTON -> player.method_6016(class_1294.field_5922);
            case DEEP -> {
                player.method_6016(class_1294.field_5923);
                player.method_6016(class_1294.field_5927);
                player.method_6016(class_1294.field_5900);
            }
            case SHADOW -> {
                player.method_6016(class_1294.field_5905);
                setWaypointHidden(player, false);
                TabListVisibility.broadcastListed(player, true);
            }
            default -> {
            }
        }
    }

    private static void ensureEffect(class_3222 player, class_6880<class_1291> effect, int amplifier) {
        class_1293 existing = player.method_6112(effect);
        if (existing == null || existing.method_5578() < amplifier || !existing.method_48559()) {
            player.method_6092(new class_1293(effect, -1, amplifier, true, false, true));
        }
    }

    private static void setWaypointHidden(class_3222 player, boolean hidden) {
        class_1324 instance = player.method_5996(class_5134.field_59672);
        if (instance == null) {
            return;
        }
        if (hidden) {
            if (!instance.method_6196(SHADOW_WAYPOINT_MODIFIER_ID)) {
                instance.method_26835(new class_1322(SHADOW_WAYPOINT_MODIFIER_ID, -1.0,
                        class_1322.class_1323.field_6331));
            }
        } else {
            instance.method_6200(SHADOW_WAYPOINT_MODIFIER_ID);
        }
    }

    private static void ignite(class_1309 target) {
        target.method_20803(Math.max(target.method_20802(), 160));
        FLAME_TARGETS.add(target);
    }

    private static void tickFlames() {
        Iterator<class_1309> iterator = FLAME_TARGETS.iterator();
        while (iterator.hasNext()) {
            class_1309 entity = iterator.next();
            if (entity == null || !entity.method_5805() || entity.method_5799()
                    || entity.method_6059(class_1294.field_5918)) {
                iterator.remove();
            } else if (entity.method_20802() < 60) {
                entity.method_20803(100);
            }
        }
    }

    private static boolean isPlayerCaused(class_1282 source, class_3218 world, class_3222 victim) {
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_1657 && attacker != victim) {
            return true;
        }
        if (attacker instanceof class_1321 tameable) {
            class_1309 owner = class_10583.method_73301(tameable.method_66287(), world);
            return owner instanceof class_1657 && owner != victim;
        }
        return false;
    }

    private static void scanForFinds(MinecraftServer server, class_3222 player) {
        List<String> announced = player.getAttached(SellaRa.FOUND_ANNOUNCED);
        if (announced == null) {
            announced = List.of();
        }
        // updated stays null until a new find, so the attachment is written only when something
        // changed.
        List<String> updated = null;
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            updated = maybeAnnounce(server, player, inventory.method_5438(i), announced, updated);
        }
        updated = maybeAnnounce(server, player, SellaRa.getEquippedRing(player), announced, updated);
        if (updated != null) {
            player.setAttached(SellaRa.FOUND_ANNOUNCED, updated);
        }
    }

    private static List<String> maybeAnnounce(MinecraftServer server, class_3222 player,
                                              class_1799 stack, List<String> announced,
                                              List<String> updated) {
        if (stack.method_7960()) {
            return updated;
        }
        class_1792 item = stack.method_7909();
        if (!(item instanceof RingItem) && item != RingItems.MIGHTY_HAMMER) {
            return updated;
        }
        String id = class_7923.field_41178.method_10221(item).toString();
        // The updated check stops two stacks of the same item in one scan from announcing twice.
        if (announced.contains(id) || updated != null && updated.contains(id)) {
            return updated;
        }
        if (updated == null) {
            updated = new ArrayList<>(announced);
        }
        updated.add(id);
        server.method_3760().method_43514(
                class_2561.method_43469("sellara.found", player.method_5476(),
                        item.method_63680()).method_27692(class_124.field_1065), false);
        return updated;
    }

    private static void enterGhost(class_3222 player) {
        class_1937 world = player.method_51469();
        player.setAttached(SellaRa.GHOST_ANCHOR, new GhostAnchor(
                world.method_27983().method_29177().toString(), player.method_23317(),
                player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455()));
        player.setAttached(SellaRa.GHOST_TIME, GHOST_DURATION_TICKS);
        SellaRa.setGhostActive(player, true);
        player.method_7336(class_1934.field_9219);
    }

    private static void exitGhost(class_3222 player, boolean teleportBack) {
        if (teleportBack) {
            GhostAnchor anchor = player.getAttached(SellaRa.GHOST_ANCHOR);
            class_3218 current = player.method_51469();
            if (anchor != null) {
                class_3218 target = current.method_8503().method_3847(class_5321.method_29179(
                        class_7924.field_41223, class_2960.method_60654(anchor.dimension())));
                if (target != null) {
                    player.method_48105(target, anchor.x(), anchor.y(), anchor.z(),
                            Set.of(), anchor.yaw(), anchor.pitch(), true);
                }
            }
        }
        player.method_7336(class_1934.field_9215);
        SellaRa.setGhostActive(player, false);
        player.setAttached(SellaRa.GHOST_TIME, 0);
        player.setAttached(SellaRa.GHOST_RECHARGE, GHOST_RECHARGE_TICKS);
        player.removeAttached(SellaRa.GHOST_ANCHOR);
    }

    private static void onAbility(class_3222 player) {
        if (isSoulRipped(player)) {
            return;
        }
        RingItem.RingType type = equippedType(player);
        if (type == null) {
            return;
        }
        UUID id = player.method_5667();
        switch (type) {
            case POWER -> {
                // POWER, SWIFTNESS and FLAMES share MOVE_COOLDOWN, each checked against its own
                // length.
                if (isOnCooldown(player, MOVE_COOLDOWN, id, POWER_JUMP_COOLDOWN_TICKS)) {
                    return;
                }
                class_243 velocity = player.method_18798();
                player.method_18800(velocity.field_1352, SUPER_JUMP_VELOCITY, velocity.field_1350);
                player.field_64356 = true;
                // Velocity changes on the server must be sent to the client or the jump would not
                // show.
                player.field_13987.method_14364(new class_2743(player));
            }
            case SWIFTNESS -> {
                if (isOnCooldown(player, MOVE_COOLDOWN, id, LUNGE_COOLDOWN_TICKS)) {
                    return;
                }
                class_243 direction = player.method_5720();
                class_243 velocity = new class_243(direction.field_1352,
                        Math.max(direction.field_1351, 0.1), direction.field_1350)
                        .method_1029().method_1021(LUNGE_SPEED);
                player.method_18799(velocity);
                // The lunge clears fall distance so landing from it deals no fall damage.
                player.field_6017 = 0.0;
                player.field_64356 = true;
                player.field_13987.method_14364(new class_2743(player));
            }
            case FLAMES -> {
                if (isOnCooldown(player, MOVE_COOLDOWN, id, MOVE_COOLDOWN_TICKS)) {
                    return;
                }
                class_3218 world = player.method_51469();
                class_243 direction = player.method_5720();
                class_1674 fireball = new class_1674(world, player, direction, 1);
                fireball.method_5814(
                        player.method_23317() + direction.field_1352 * 1.5,
                        player.method_23320() - 0.2,
                        player.method_23321() + direction.field_1350 * 1.5);
                world.method_8649(fireball);
                // Marks the shot for the fireball bonus window checked in AFTER_DAMAGE.
                LAST_FIREBALL.put(id, serverTicks);
                world.method_43128(null, player.method_23317(), player.method_23318(),
                        player.method_23321(), class_3417.field_15231, class_3419.field_15248, 1.0f, 1.0f);
            }
            case ENERGY -> {
                Long lastBurst = ENERGY_COOLDOWN.get(id);
                if (lastBurst != null && serverTicks - lastBurst < ENERGY_COOLDOWN_TICKS) {
                    int remaining = (int) (ENERGY_COOLDOWN_TICKS - (serverTicks - lastBurst));
                    player.method_7353(class_2561.method_43469(
                                    "sellara.ability.cooldown.time", formatSeconds(remaining))
                            .method_27692(class_124.field_1080), true);
                    return;
                }
                ENERGY_COOLDOWN.put(id, serverTicks);
                player.method_6092(new class_1293(class_1294.field_5907, ENERGY_BURST_TICKS,
                        3, false, true, true));
                player.method_6092(new class_1293(class_1294.field_5912, ENERGY_BURST_TICKS,
                        0, false, true, true));
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(),
                        player.method_23321(), class_3417.field_14703, class_3419.field_15248, 1.0f, 1.0f);
            }
            case GHOST -> {
                // The debounce drops repeated presses within GHOST_TOGGLE_DEBOUNCE_TICKS so one
                // press cannot enter and leave at once.
                Long lastToggle = GHOST_TOGGLE.get(id);
                if (lastToggle != null && serverTicks - lastToggle < GHOST_TOGGLE_DEBOUNCE_TICKS) {
                    return;
                }
                GHOST_TOGGLE.put(id, serverTicks);
                // A non-ghost spectator does nothing; only survival-style players can enter.
                if (SellaRa.isGhostActive(player) && player.method_7325()) {
                    exitGhost(player, false);
                } else if (!player.method_7325()) {
                    int recharge = SellaRa.getIntAttachment(player, SellaRa.GHOST_RECHARGE);
                    if (recharge > 0) {
                        player.method_7353(class_2561.method_43469(
                                        "sellara.ghost.recharging", formatSeconds(recharge))
                                .method_27692(class_124.field_1080), true);
                        return;
                    }
                    enterGhost(player);
                }
            }
            case ORE -> {
                Long lastDupe = DUPE_COOLDOWN.get(id);
                if (lastDupe != null && serverTicks - lastDupe < DUPE_COOLDOWN_TICKS) {
                    int remaining = (int) (DUPE_COOLDOWN_TICKS - (serverTicks - lastDupe));
                    player.method_7353(class_2561.method_43469(
                                    "sellara.ability.cooldown.time", formatSeconds(remaining))
                            .method_27692(class_124.field_1080), true);
                    return;
                }
                class_1799 held = player.method_6047();
                if (held.method_7960()) {
                    player.method_7353(class_2561.method_43471("sellara.dupe.empty")
                            .method_27692(class_124.field_1080), true);
                    return;
                }
                if (!isDupeAllowed(held)) {
                    player.method_7353(class_2561.method_43471("sellara.dupe.banned")
                            .method_27692(class_124.field_1061), true);
                    return;
                }
                // At most DUPE_MAX_COUNT items are added; the held stack is not changed.
                int count = Math.min(held.method_7947(), DUPE_MAX_COUNT);
                class_1799 copy = held.method_7972();
                copy.method_7939(count);
                // The cooldown is stamped only after all checks pass, so refused attempts cost
                // nothing.
                DUPE_COOLDOWN.put(id, serverTicks);
                player.method_31548().method_7398(copy);
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(),
                        player.method_23321(), class_3417.field_14709, class_3419.field_15248, 0.8f, 1.4f);
                player.method_7353(class_2561.method_43469("sellara.dupe.success", count,
                                held.method_7964())
                        .method_27692(class_124.field_1060), true);
            }
            case THUNDER -> {
                // THUNDER, FROST and GRAVITY share EXTRA_G_COOLDOWN; RECALL and GRAVITY's push
                // share EXTRA_K_COOLDOWN.
                if (isOnCooldown(player, EXTRA_G_COOLDOWN, id, THUNDER_COOLDOWN_TICKS)) {
                    return;
                }
                callLightning(player);
            }
            case FROST -> {
                if (isOnCooldown(player, EXTRA_G_COOLDOWN, id, FROST_COOLDOWN_TICKS)) {
                    return;
                }
                frostNova(player);
            }
            case RECALL -> {
                // Binding has no cooldown and replaces any earlier anchor.
                class_3218 world = player.method_51469();
                player.setAttached(SellaRa.RECALL_ANCHOR, new GhostAnchor(
                        world.method_27983().method_29177().toString(), player.method_23317(),
                        player.method_23318(), player.method_23321(), player.method_36454(),
                        player.method_36455()));
                world.method_65096(class_2398.field_11249, player.method_23317(),
                        player.method_23318() + 1.0, player.method_23321(), 40, 0.4, 0.8, 0.4, 0.05);
                world.method_43128(null, player.method_23317(), player.method_23318(),
                        player.method_23321(), class_3417.field_14703, class_3419.field_15248, 0.7f, 1.6f);
                player.method_7353(class_2561.method_43471("sellara.recall.bound")
                        .method_27692(class_124.field_1076), true);
            }
            case GRAVITY -> {
                if (isOnCooldown(player, EXTRA_G_COOLDOWN, id, GRAVITY_COOLDOWN_TICKS)) {
                    return;
                }
                gravityWell(player, true);
            }
            case POISON -> {
                if (isOnCooldown(player, POISON_COOLDOWN, id, POISON_COOLDOWN_TICKS)) {
                    return;
                }
                // Arms the next melee hit for POISON_WINDOW_TICKS; the cooldown starts at arming.
                POISON_WINDOW.put(id, serverTicks + POISON_WINDOW_TICKS);
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(),
                        player.method_23321(), class_3417.field_14709, class_3419.field_15248, 0.7f, 0.5f);
                player.method_7353(class_2561.method_43471("sellara.poison.armed")
                        .method_27692(class_124.field_1077), true);
            }
            default -> {
            }
        }
    }

    public static boolean isSoulRipped(class_3222 player) {
        return SellaRa.getIntAttachment(player, SellaRa.SOUL_RIP_TICKS) > 0;
    }

    private static class_1269 blockIfRipped(class_1657 player) {
        if (player instanceof class_3222 serverPlayer && isSoulRipped(serverPlayer)) {
            return class_1269.field_5814;
        }
        return class_1269.field_5811;
    }

    private static boolean isRipArmed(class_3222 player) {
        Long until = RIP_ARM.get(player.method_5667());
        return until != null && serverTicks < until;
    }

    private static boolean consumePoisonWindow(class_3222 player) {
        Long until = POISON_WINDOW.get(player.method_5667());
        if (until != null && serverTicks < until) {
            POISON_WINDOW.remove(player.method_5667());
            return true;
        }
        return false;
    }

    private static void onSecondaryAbility(class_3222 player) {
        if (isSoulRipped(player)) {
            return;
        }
        RingItem.RingType type = equippedType(player);
        UUID id = player.method_5667();
        // Arming a rip lasts RIP_ARM_TICKS; the cooldown is spent even if no player is hit in
        // time.
        if (type == RingItem.RingType.GHOST) {
            if (isOnCooldown(player, RIP_COOLDOWN, id, RIP_COOLDOWN_TICKS)) {
                return;
            }
            RIP_ARM.put(id, serverTicks + RIP_ARM_TICKS);
            player.method_51469().method_43128(null, player.method_23317(), player.method_23318(),
                    player.method_23321(), class_3417.field_49784, class_3419.field_15248, 0.9f, 0.5f);
            player.method_7353(class_2561.method_43471("sellara.rip.armed")
                    .method_27692(class_124.field_1076), true);
        } else if (type == RingItem.RingType.FLAMES) {
            if (isOnCooldown(player, NOVA_COOLDOWN, id, NOVA_COOLDOWN_TICKS)) {
                return;
            }
            fireNova(player);
        } else if (type == RingItem.RingType.POISON) {
            if (isOnCooldown(player, PLAGUE_COOLDOWN, id, PLAGUE_COOLDOWN_TICKS)) {
                return;
            }
            plagueBurst(player);
        } else if (type == RingItem.RingType.RECALL) {
            GhostAnchor anchor = player.getAttached(SellaRa.RECALL_ANCHOR);
            if (anchor == null) {
                player.method_7353(class_2561.method_43471("sellara.recall.unbound")
                        .method_27692(class_124.field_1080), true);
                return;
            }
            // An unbound recall returns before the cooldown check, so it does not spend the
            // cooldown.
            if (isOnCooldown(player, EXTRA_K_COOLDOWN, id, RECALL_COOLDOWN_TICKS)) {
                return;
            }
            recall(player, anchor);
        } else if (type == RingItem.RingType.GRAVITY) {
            if (isOnCooldown(player, EXTRA_K_COOLDOWN, id, GRAVITY_COOLDOWN_TICKS)) {
                return;
            }
            gravityWell(player, false);
        }
    }

    private static void callLightning(class_3222 player) {
        class_3218 world = player.method_51469();
        class_238 area = new class_238(
                player.method_23317() - THUNDER_RANGE, player.method_23318() - THUNDER_RANGE,
                player.method_23321() - THUNDER_RANGE, player.method_23317() + THUNDER_RANGE,
                player.method_23318() + THUNDER_RANGE, player.method_23321() + THUNDER_RANGE);
        class_1309 closest = null;
        double best = Double.MAX_VALUE;
        for (class_1309 candidate : world.method_8390(class_1309.class, area,
                e -> e != player && e.method_5805())) {
            double dx = candidate.method_23317() - player.method_23317();
            double dy = candidate.method_23318() - player.method_23318();
            double dz = candidate.method_23321() - player.method_23321();
            // Squared distance is enough to pick the nearest without a square root.
            double dist = dx * dx + dy * dy + dz * dz;
            if (dist < best) {
                best = dist;
                closest = candidate;
            }
        }
        double x;
        double y;
        double z;
        if (closest != null) {
            x = closest.method_23317();
            y = closest.method_23318();
            z = closest.method_23321();
        } else {
            class_243 look = player.method_5720();
            x = player.method_23317() + look.field_1352 * 12.0;
            y = player.method_23318();
            z = player.method_23321() + look.field_1350 * 12.0;
        }
        class_1538 bolt = class_1299.field_6112.method_47821(world,
                new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)),
                class_3730.field_16461);
        if (bolt != null) {
            bolt.method_6961(player);
        }
        player.method_7353(class_2561.method_43471("sellara.thunder.strike")
                .method_27692(class_124.field_1075), true);
    }

    private static void frostNova(class_3222 player) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        class_238 area = new class_238(x - FROST_RADIUS, y - FROST_RADIUS, z - FROST_RADIUS,
                x + FROST_RADIUS, y + FROST_RADIUS, z + FROST_RADIUS);
        int caught = 0;
        for (class_1309 victim : world.method_8390(class_1309.class, area,
                e -> e != player && e.method_5805())) {
            double dx = victim.method_23317() - x;
            double dy = victim.method_23318() - y;
            double dz = victim.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz > FROST_RADIUS * FROST_RADIUS) {
                continue;
            }
            victim.method_6092(new class_1293(class_1294.field_5909, FROST_EFFECT_TICKS,
                    2, false, true, true));
            victim.method_6092(new class_1293(class_1294.field_5901, FROST_EFFECT_TICKS,
                    1, false, true, true));
            caught++;
        }
        world.method_43128(null, x, y, z, class_3417.field_14703, class_3419.field_15248, 1.2f, 2.0f);
        for (int i = 0; i < 48; i++) {
            double angle = Math.PI * 2.0 * i / 48.0;
            world.method_65096(class_2398.field_28013, x + Math.cos(angle) * FROST_RADIUS,
                    y + 0.5, z + Math.sin(angle) * FROST_RADIUS, 2, 0.1, 0.4, 0.1, 0.01);
        }
        world.method_65096(class_2398.field_28013, x, y + 1.0, z, 80, 2.0, 1.0, 2.0, 0.05);
        player.method_7353(class_2561.method_43469("sellara.frost.nova", caught)
                .method_27692(class_124.field_1075), true);
    }

    private static void recall(class_3222 player, GhostAnchor anchor) {
        class_3218 current = player.method_51469();
        class_3218 target = current.method_8503().method_3847(class_5321.method_29179(
                class_7924.field_41223, class_2960.method_60654(anchor.dimension())));
        if (target == null) {
            return;
        }
        current.method_65096(class_2398.field_11249, player.method_23317(),
                player.method_23318() + 1.0, player.method_23321(), 60, 0.4, 1.0, 0.4, 0.1);
        player.method_48105(target, anchor.x(), anchor.y(), anchor.z(), Set.of(),
                anchor.yaw(), anchor.pitch(), true);
        target.method_43128(null, anchor.x(), anchor.y(), anchor.z(), class_3417.field_14703,
                class_3419.field_15248, 1.0f, 1.4f);
        target.method_65096(class_2398.field_11249, anchor.x(), anchor.y() + 1.0,
                anchor.z(), 60, 0.4, 1.0, 0.4, 0.1);
        player.method_7353(class_2561.method_43471("sellara.recall.used")
                .method_27692(class_124.field_1076), true);
    }

    private static void gravityWell(class_3222 player, boolean pull) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        class_238 area = new class_238(x - GRAVITY_RADIUS, y - GRAVITY_RADIUS, z - GRAVITY_RADIUS,
                x + GRAVITY_RADIUS, y + GRAVITY_RADIUS, z + GRAVITY_RADIUS);
        int moved = 0;
        for (class_1309 victim : world.method_8390(class_1309.class, area,
                e -> e != player && e.method_5805())) {
            double dx = victim.method_23317() - x;
            double dy = victim.method_23318() - y;
            double dz = victim.method_23321() - z;
            double distSq = dx * dx + dy * dy + dz * dz;
            // Entities almost on the player's position are skipped so the direction division never
            // divides by zero.
            if (distSq > GRAVITY_RADIUS * GRAVITY_RADIUS || distSq < 0.01) {
                continue;
            }
            double dist = Math.sqrt(distSq);
            // Pull draws entities toward the player with a small lift; push throws them outward
            // and up.
            double strength = pull ? -0.9 : 1.6;
            class_243 push = new class_243(dx / dist * strength,
                    pull ? 0.15 : 0.8, dz / dist * strength);
            victim.method_18799(push);
            victim.field_64356 = true;
            if (victim instanceof class_3222 movedPlayer) {
                movedPlayer.field_13987.method_14364(new class_2743(movedPlayer));
            }
            moved++;
        }
        world.method_43128(null, x, y, z, class_3417.field_15231, class_3419.field_15248,
                1.2f, pull ? 0.4f : 1.8f);
        world.method_65096(pull ? class_2398.field_11214 : class_2398.field_11236,
                x, y + 1.0, z, pull ? 120 : 6, 1.5, 1.0, 1.5, pull ? 0.6 : 0.0);
        player.method_7353(class_2561.method_43469(pull ? "sellara.gravity.pull"
                : "sellara.gravity.push", moved).method_27692(class_124.field_1064), true);
    }

    private static void pullItems(class_3222 player) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        class_238 area = new class_238(x - MAGNET_RADIUS, y - MAGNET_RADIUS, z - MAGNET_RADIUS,
                x + MAGNET_RADIUS, y + MAGNET_RADIUS, z + MAGNET_RADIUS);
        for (class_1542 item : world.method_8390(class_1542.class, area,
                e -> e.method_5805())) {
            double dx = x - item.method_23317();
            double dy = y + 0.5 - item.method_23318();
            double dz = z - item.method_23321();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Items within 0.6 blocks are left alone so they settle for pickup instead of
            // jittering.
            if (dist < 0.6 || dist > MAGNET_RADIUS) {
                continue;
            }
            // The extra 0.05 upward speed helps the item clear the ground while pulled.
            item.method_18800(dx / dist * MAGNET_PULL, dy / dist * MAGNET_PULL + 0.05,
                    dz / dist * MAGNET_PULL);
            item.field_64356 = true;
        }
    }

    private static void markHostiles(class_3222 player) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        class_238 area = new class_238(x - HUNTER_RADIUS, y - HUNTER_RADIUS, z - HUNTER_RADIUS,
                x + HUNTER_RADIUS, y + HUNTER_RADIUS, z + HUNTER_RADIUS);
        for (class_1588 mob : world.method_8390(class_1588.class, area, e -> e.method_5805())) {
            mob.method_6092(new class_1293(class_1294.field_5912, 40, 0, false, false, false));
        }
    }

    private static void rebirth(class_3222 player) {
        class_3218 world = player.method_51469();
        player.method_6033(player.method_6063());
        player.method_6092(new class_1293(class_1294.field_5918, 600, 0, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5924, 200, 1, false, true, true));
        player.method_6092(new class_1293(class_1294.field_5898, 1_200, 1, false, true, true));
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15231, class_3419.field_15248, 1.6f, 0.7f);
        world.method_65096(class_2398.field_11221, player.method_23317(),
                player.method_23318() + 1.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        world.method_65096(class_2398.field_11240, player.method_23317(),
                player.method_23318() + 1.0, player.method_23321(), 200, 1.2, 1.4, 1.2, 0.3);
        player.method_7353(class_2561.method_43471("sellara.phoenix.rebirth")
                .method_27692(class_124.field_1065), false);
    }

    private static void plagueBurst(class_3222 player) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        class_238 area = new class_238(x - PLAGUE_RADIUS, y - PLAGUE_RADIUS, z - PLAGUE_RADIUS,
                x + PLAGUE_RADIUS, y + PLAGUE_RADIUS, z + PLAGUE_RADIUS);
        int caught = 0;
        for (class_1309 victim : world.method_8390(class_1309.class, area,
                candidate -> candidate != player && candidate.method_5805())) {
            double dx = victim.method_23317() - x;
            double dy = victim.method_23318() - y;
            double dz = victim.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz > PLAGUE_RADIUS * PLAGUE_RADIUS) {
                continue;
            }
            victim.method_6092(new class_1293(class_1294.field_5899, PLAGUE_EFFECT_TICKS,
                    PLAGUE_AMPLIFIER, false, true, true));
            victim.method_6092(new class_1293(class_1294.field_5909, PLAGUE_EFFECT_TICKS,
                    PLAGUE_AMPLIFIER, false, true, true));
            caught++;
        }
        world.method_43128(null, x, y, z, class_3417.field_15067, class_3419.field_15248,
                1.4f, 0.6f);
        world.method_43128(null, x, y, z, class_3417.field_14978, class_3419.field_15248,
                1.6f, 0.7f);
        POISON_CLOUDS.add(new PoisonCloud(world, x, y, z));
        player.method_7353(class_2561.method_43469("sellara.plague.used", caught)
                .method_27692(class_124.field_1077), true);
    }

    private static void tickPoisonClouds() {
        Iterator<PoisonCloud> clouds = POISON_CLOUDS.iterator();
        while (clouds.hasNext()) {
            PoisonCloud cloud = clouds.next();
            // age is read before incrementing, so a cloud is drawn for ages 0 through
            // PLAGUE_VFX_TICKS.
            int age = cloud.age++;
            if (age > PLAGUE_VFX_TICKS) {
                clouds.remove();
                continue;
            }
            class_3218 world = cloud.world;
            // Expanding ring during the first part of the cloud's life.
            if (age <= PLAGUE_VFX_TICKS - 10) {
                // Example: with 30 VFX ticks the ring reaches PLAGUE_RADIUS at age 20; at age 10
                // it is 5 blocks wide with 40 points.
                double radius = PLAGUE_RADIUS * (age / (double) (PLAGUE_VFX_TICKS - 10));
                int points = Math.max(12, (int) (radius * 8.0));
                for (int i = 0; i < points; i++) {
                    double angle = Math.PI * 2.0 * i / points;
                    double px = cloud.x + Math.cos(angle) * radius;
                    double pz = cloud.z + Math.sin(angle) * radius;
                    world.method_65096(class_2398.field_11249, px, cloud.y + 0.4, pz,
                            1, 0.0, 0.25, 0.0, 0.01);
                    if (i % 3 == 0) {
                        world.method_65096(class_2398.field_11246, px, cloud.y + 0.2, pz,
                                1, 0.1, 0.1, 0.1, 0.0);
                    }
                }
            }
            world.method_65096(class_2398.field_28803, cloud.x, cloud.y + 1.0, cloud.z,
                    24, PLAGUE_RADIUS / 2.0, 1.2, PLAGUE_RADIUS / 2.0, 0.0);
            world.method_65096(class_2398.field_17741, cloud.x, cloud.y + 0.6, cloud.z,
                    12, PLAGUE_RADIUS / 2.5, 0.8, PLAGUE_RADIUS / 2.5, 0.0);
        }
    }

    private static void onThirdAbility(class_3222 player) {
        // The third ability exists only for the ghost ring.
        if (isSoulRipped(player) || equippedType(player) != RingItem.RingType.GHOST) {
            return;
        }
        UUID id = player.method_5667();
        if (isOnCooldown(player, WITHER_COOLDOWN, id, WITHER_COOLDOWN_TICKS)) {
            return;
        }
        WITHER_WINDOW.put(id, serverTicks + WITHER_WINDOW_TICKS);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(),
                player.method_23321(), class_3417.field_49784, class_3419.field_15248, 0.7f, 0.3f);
        player.method_7353(class_2561.method_43471("sellara.wither.armed")
                .method_27692(class_124.field_1063), true);
    }

    private static boolean consumeWitherWindow(class_3222 player) {
        Long until = WITHER_WINDOW.get(player.method_5667());
        if (until != null && serverTicks < until) {
            WITHER_WINDOW.remove(player.method_5667());
            return true;
        }
        return false;
    }

    private static void fireNova(class_3222 player) {
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        class_238 area = new class_238(x - NOVA_RADIUS, y - NOVA_RADIUS, z - NOVA_RADIUS,
                x + NOVA_RADIUS, y + NOVA_RADIUS, z + NOVA_RADIUS);
        int burned = 0;
        for (class_1309 victim : world.method_8390(class_1309.class, area,
                candidate -> candidate != player && candidate.method_5805())) {
            double dx = victim.method_23317() - x;
            double dy = victim.method_23318() - y;
            double dz = victim.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz > NOVA_RADIUS * NOVA_RADIUS) {
                continue;
            }
            victim.method_64397(world, RingDamage.of(world, RingDamage.SEARING_BLAST, player),
                    NOVA_DAMAGE);
            ignite(victim);
            burned++;
        }
        world.method_43128(null, x, y, z, class_3417.field_15231, class_3419.field_15248, 1.4f, 0.5f);
        world.method_65096(class_2398.field_11221, x, y + 1.0, z, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_65096(class_2398.field_11240, x, y + 1.0, z, 160, 2.2, 1.2, 2.2, 0.12);
        world.method_65096(class_2398.field_11237, x, y + 1.0, z, 60, 2.0, 1.0, 2.0, 0.04);
        player.method_7353(class_2561.method_43469("sellara.nova.used", burned)
                .method_27692(class_124.field_1065), true);
    }

    private static void startSoulRip(class_3218 world, class_3222 ripper, class_3222 victim) {
        victim.setAttached(SellaRa.SOUL_RIP_TICKS, RIP_DURATION_TICKS);
        victim.setAttached(SellaRa.SOUL_RIP_DAMAGE, 0.0f);
        victim.setAttached(SellaRa.SOUL_RIP_SOURCE, ripper.method_5667().toString());
        victim.setAttached(SellaRa.SOUL_RIP_ANCHOR, new GhostAnchor(
                world.method_27983().method_29177().toString(), victim.method_23317(),
                victim.method_23318(), victim.method_23321(), victim.method_36454(),
                victim.method_36455()));
        // Strip all non-ambient effects from the victim.
        List<class_6880<class_1291>> temporary = new ArrayList<>();
        // Effects are collected first and removed afterwards so the active-effect collection is
        // not changed while iterating.
        for (class_1293 instance : victim.method_6026()) {
            if (!instance.method_48559()) {
                temporary.add(instance.method_5579());
            }
        }
        for (class_6880<class_1291> effect : temporary) {
            victim.method_6016(effect);
        }
        world.method_43128(null, victim.method_23317(), victim.method_23318(),
                victim.method_23321(), class_3417.field_49784, class_3419.field_15248, 1.2f, 0.4f);
        world.method_65096(class_2398.field_49139, victim.method_23317(),
                victim.method_23318() + 1.0, victim.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        victim.method_7353(class_2561.method_43469("sellara.rip.victim", ripper.method_5476())
                .method_27692(class_124.field_1064), false);
        ripper.method_7353(class_2561.method_43469("sellara.rip.success", victim.method_5476())
                .method_27692(class_124.field_1076), true);
    }

    private static void tickSoulRip(class_3222 victim, int remaining) {
        GhostAnchor anchor = victim.getAttached(SellaRa.SOUL_RIP_ANCHOR);
        if (anchor != null) {
            // Velocity is zeroed and the client snapped back when it drifts more than about 0.14
            // blocks, keeping the victim pinned.
            victim.method_18800(0.0, 0.0, 0.0);
            victim.field_64356 = true;
            double dx = victim.method_23317() - anchor.x();
            double dy = victim.method_23318() - anchor.y();
            double dz = victim.method_23321() - anchor.z();
            if (dx * dx + dy * dy + dz * dz > 0.02) {
                victim.field_13987.method_14363(anchor.x(), anchor.y(), anchor.z(),
                        victim.method_36454(), victim.method_36455());
            }
        }
        if (remaining % 10 == 0) {
            class_3218 world = victim.method_51469();
            world.method_65096(class_2398.field_11205, victim.method_23317(),
                    victim.method_23318() + 1.0, victim.method_23321(), 6, 0.3, 0.6, 0.3, 0.02);
        }
        // At 1 the rip ends this tick, so it lasts exactly RIP_DURATION_TICKS ticks.
        if (remaining <= 1) {
            endSoulRip(victim);
        } else {
            victim.setAttached(SellaRa.SOUL_RIP_TICKS, remaining - 1);
        }
    }

    private static void endSoulRip(class_3222 victim) {
        Float owed = victim.getAttached(SellaRa.SOUL_RIP_DAMAGE);
        String ripperId = victim.getAttached(SellaRa.SOUL_RIP_SOURCE);
        // Clearing SOUL_RIP_TICKS first ends isSoulRipped, so the toll dealt below passes
        // ALLOW_DAMAGE instead of being stored again.
        victim.setAttached(SellaRa.SOUL_RIP_TICKS, 0);
        victim.setAttached(SellaRa.SOUL_RIP_DAMAGE, 0.0f);
        victim.removeAttached(SellaRa.SOUL_RIP_ANCHOR);
        victim.removeAttached(SellaRa.SOUL_RIP_SOURCE);
        class_3218 world = victim.method_51469();
        class_3222 ripper = null;
        if (ripperId != null) {
            // A malformed stored id leaves ripper null and the toll is still dealt, only without
            // an attacker.
            try {
                ripper = world.method_8503().method_3760()
                        .method_14602(UUID.fromString(ripperId));
            } catch (IllegalArgumentException ignored) {
            }
        }
        world.method_43128(null, victim.method_23317(), victim.method_23318(),
                victim.method_23321(), class_3417.field_49785, class_3419.field_15248, 1.0f, 0.6f);
        victim.method_7353(class_2561.method_43471("sellara.rip.returned")
                .method_27692(class_124.field_1064), false);
        if (owed == null || owed <= 0.0f) {
            return;
        }
        boolean hasTotem = victim.method_6047().method_31574(class_1802.field_8288)
                || victim.method_6079().method_31574(class_1802.field_8288);
        if (hasTotem) {
            victim.method_64397(world, RingDamage.of(world, RingDamage.SOUL_TOLL, ripper), owed);
            return;
        }
        // Without a totem, the stored damage leaves the victim at SOUL_TOLL_FLOOR health at most.
        float pool = victim.method_6032() + victim.method_6067();
        // Example: 20 health plus 4 absorption gives a pool of 24, so owed damage below 20 is
        // applied in full and 20 or more is cut down.
        if (owed < pool - SOUL_TOLL_FLOOR) {
            victim.method_64397(world, RingDamage.of(world, RingDamage.SOUL_TOLL, ripper), owed);
            return;
        }
        // Damage that would push the pool under SOUL_TOLL_FLOOR is dropped; with a pool at or
        // below the floor nothing is dealt at all.
        float survivable = Math.max(0.0f, pool - SOUL_TOLL_FLOOR);
        if (survivable > 0.0f) {
            victim.method_64397(world, RingDamage.of(world, RingDamage.SOUL_TOLL, ripper), survivable);
        }
        // Absorption soaks damage first, so health can still sit above the floor after the capped
        // hit; it is lowered straight to the floor here.
        if (victim.method_5805() && victim.method_6032() > SOUL_TOLL_FLOOR) {
            victim.method_6033(SOUL_TOLL_FLOOR);
        }
        victim.method_7353(class_2561.method_43471("sellara.rip.spared")
                .method_27692(class_124.field_1064), true);
    }

    private static boolean isOnCooldown(class_3222 player, Map<UUID, Long> cooldowns,
                                        UUID id, int durationTicks) {
        Long last = cooldowns.get(id);
        if (last != null && serverTicks - last < durationTicks) {
            int remaining = (int) (durationTicks - (serverTicks - last));
            player.method_7353(class_2561.method_43469(
                            "sellara.ability.cooldown.time", formatSeconds(remaining))
                    .method_27692(class_124.field_1080), true);
            return true;
        }
        cooldowns.put(id, serverTicks);
        return false;
    }

    private static boolean isDupeAllowed(class_1799 stack) {
        class_1792 item = stack.method_7909();
        if (item instanceof RingItem || item == RingItems.MIGHTY_HAMMER) {
            return false;
        }
        if (stack.method_57826(class_9334.field_50072)) {
            return false;
        }
        if (item == class_1802.field_8137 || item == class_1802.field_8668 || item == class_1802.field_22020
                || item == class_1802.field_22018 || item == class_1802.field_22021 || item == class_1802.field_22019) {
            return false;
        }
        if (item == class_1802.field_8598 || stack.method_57826(class_9334.field_49643)) {
            return false;
        }
        class_9288 container = stack.method_58694(class_9334.field_49622);
        if (container != null && container.method_59712().findAny().isPresent()) {
            return false;
        }
        class_9276 bundle = stack.method_58694(class_9334.field_49650);
        return bundle == null || bundle.method_57429();
    }

    private static String formatSeconds(int ticks) {
        // Rounds up to whole seconds. Example: 2,399 ticks gives 120 seconds, shown as 2:00; 1
        // tick shows 0:01.
        int seconds = (ticks + 19) / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private static final class PoisonCloud {
        private final class_3218 world;
        private final double x;
        private final double y;
        private final double z;
        private int age;

        private PoisonCloud(class_3218 world, double x, double y, double z) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
