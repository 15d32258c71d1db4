/*
 * Runs the server side of the ring powers. init registers every hook once. Network receivers route
 * ability keys into onAbilitySlot, and a per-tick loop applies worn-ring passives through
 * tickPlayer and ages flame targets and plague clouds. Combat, damage, death, connection, use and
 * block-break events add each ring's reactive effects. Per-player state lives in static UUID maps:
 * cooldown maps hold the tick an ability last fired and window maps hold the tick an armed strike
 * expires, both measured against serverTicks, which only the tick loop advances. Longer-lived
 * state such as ghost time, soul-rip data and tiers sits in attachments on the player, and key
 * handlers set currentAbilitySlot so isOnCooldown can report each cooldown to the right HUD slot.
 */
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
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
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

/**
 * Server-side ring powers: passive effects for the worn ring, the ability
 * keys, and the combat, damage, death and mining hooks that go with them.
 */
public final class RingPowers {

	/** Shadow Ring's waypoint hide. */
	private static final class_2960 SHADOW_WAYPOINT_MODIFIER_ID =
			class_2960.method_60655("sellara", "shadow_hidden");

	/** Every ring equipped adds this flat bonus to the wearer's max health. */
	private static final class_2960 RING_HEARTS_MODIFIER_ID =
			class_2960.method_60655("sellara", "ring_hearts");
	/**
	 * Added once under RING_HEARTS_MODIFIER_ID, so the per-tick reapply in tickPlayer never stacks
	 * it however long the ring is worn.
	 */
	private static final double RING_BONUS_HEALTH = 10.0;
    /** The max-health attribute holder, fetched lazily once, not per tick. */
    private static class_6880 maxHealthAttribute = null;

    /**
     * All durations here are server ticks compared against serverTicks; at 20 ticks a second, as
     * formatSeconds assumes, 60 is 3 s and 12000 is 10 minutes. MOVE_COOLDOWN_TICKS times the
     * Flames fireball, while Power and Swiftness use their own lengths on the same map.
     */
    private static final int MOVE_COOLDOWN_TICKS = 60;
    private static final int LUNGE_COOLDOWN_TICKS = 100;
    private static final int POWER_JUMP_COOLDOWN_TICKS = 400;
    private static final int DUPE_COOLDOWN_TICKS = 12000;
    /**
     * Upper bound on one copy: a held stack of 64 yields 30, a stack of 12 yields 12.
     */
    private static final int DUPE_MAX_COUNT = 30;
    private static final int ENERGY_COOLDOWN_TICKS = 2400;
    private static final int ENERGY_BURST_TICKS = 600;
    private static final int GHOST_TOGGLE_DEBOUNCE_TICKS = 10;
    private static final int GHOST_DURATION_TICKS = 3600;
    private static final int GHOST_RECHARGE_TICKS = 1200;
    /**
     * The death hook drops the ring only when its random float is below this, so about half of
     * eligible deaths.
     */
    private static final float DEATH_DROP_CHANCE = 0.5F;
    private static final int POISON_WEAKNESS_TICKS = 200;
    private static final int POISON_WINDOW_TICKS = 200;
    private static final int POISON_EFFECT_TICKS = 200;
    private static final int POISON_COOLDOWN_TICKS = 200;
    private static final double PLAGUE_RADIUS = 10.0;
    private static final int PLAGUE_EFFECT_TICKS = 200;
    private static final int PLAGUE_AMPLIFIER = 2;
    private static final int PLAGUE_COOLDOWN_TICKS = 900;
    private static final int RIP_ARM_TICKS = 100;
    private static final int RIP_DURATION_TICKS = 40;
    private static final int RIP_COOLDOWN_TICKS = 1200;
    /**
     * Health endSoulRip leaves a victim on when the banked toll would otherwise take them lower
     * and no totem is held.
     */
    private static final float SOUL_TOLL_FLOOR = 4.0F;
    private static final int WITHER_WINDOW_TICKS = 200;
    private static final int WITHER_EFFECT_TICKS = 200;
    private static final int WITHER_AMPLIFIER = 1;
    private static final int WITHER_COOLDOWN_TICKS = 500;
    private static final float NOVA_DAMAGE = 10.0F;
    private static final double NOVA_RADIUS = 5.0;
    private static final int NOVA_COOLDOWN_TICKS = 1200;
    /**
     * The fireball floor runs linearly from the max at 0 armour to the min at 20 armour or more;
     * see the AFTER_DAMAGE hook.
     */
    private static final float FIREBALL_MAX_DAMAGE = 12.0F;
    private static final float FIREBALL_MIN_DAMAGE = 6.0F;
    /**
     * How long after a fireball is fired its blast may still be topped up; counted from firing,
     * not impact.
     */
    private static final int FIREBALL_WINDOW_TICKS = 100;
    private static final int THUNDER_COOLDOWN_TICKS = 300;
    private static final double THUNDER_RANGE = 20.0;
    private static final int FROST_COOLDOWN_TICKS = 600;
    private static final double FROST_RADIUS = 6.0;
    private static final int FROST_EFFECT_TICKS = 160;
    private static final int FROST_HIT_TICKS = 100;
    private static final float GLUTTON_LIFESTEAL = 2.0F;
    /**
     * MAGNET_PULL is the speed set on each item along the unit direction to the wearer, replacing
     * its previous motion.
     */
    private static final double MAGNET_RADIUS = 8.0;
    private static final double MAGNET_PULL = 0.35;
    private static final double HUNTER_RADIUS = 24.0;
    private static final int RECALL_COOLDOWN_TICKS = 3600;
    private static final int PHOENIX_COOLDOWN_TICKS = 12000;
    private static final double GRAVITY_RADIUS = 12.0;
    private static final int GRAVITY_COOLDOWN_TICKS = 400;

    /**
     * Ring type seen on the previous tick, possibly null; tickPlayer compares against it so
     * onUnequip fires once per change.
     */
    private static final Map<UUID, RingItem.RingType> LAST_RING = new HashMap<>();
    /**
     * Cooldown maps store the serverTicks value at which the ability last fired; isOnCooldown
     * measures the elapsed time from it. MOVE_COOLDOWN is shared by Power, Swiftness and the
     * Flames fireball, each checked with its own length.
     */
    private static final Map<UUID, Long> MOVE_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> DUPE_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> ENERGY_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> RIP_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> NOVA_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> WITHER_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> WITHER_WINDOW = new HashMap<>();
    private static final Map<UUID, Long> PLAGUE_COOLDOWN = new HashMap<>();
    /**
     * Thunder, Frost and Gravity pull all stamp this map, keyed only by player, so changing among
     * those rings keeps the last start tick.
     */
    private static final Map<UUID, Long> EXTRA_PRIMARY_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> EXTRA_SECONDARY_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> PHOENIX_COOLDOWN = new HashMap<>();
    private static final Map<UUID, Long> METEOR_COOLDOWN = new HashMap<>();
    /** Enchantments a mining tool had before the Ore Ring's Fortune swap. */
    private static final Map<UUID, class_9304> FORTUNE_RESTORE = new HashMap<>();
    /**
     * Advanced once per END_SERVER_TICK and starting at zero when the class loads, so the
     * tick-based maps hold meaning only within one server run.
     */
    private static long serverTicks = 0L;

    private RingPowers() {
    }

    /**
     * Registers every hook; it must run once, since a second call would add another set of
     * listeners and advance serverTicks twice per tick.
     */
    public static void init() {
        // The Sauron player picker reports the chosen player's name.
        ServerPlayNetworking.registerGlobalReceiver(SelectPlayerPayload.ID,
                (payload, context) -> Sauron.onPlayerPicked(context.player(), payload.name()));
        // Ability key presses land straight in onAbilitySlot.
        ServerPlayNetworking.registerGlobalReceiver(AbilityPayload.ID,
                (payload, context) -> onAbilitySlot(context.player(), payload.slot(), payload.shift()));
        // Every tick refreshes worn-ring effects; once a second, inventories
        // are scanned for newly found rings.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Advanced before any player is ticked, so every player in the same server tick sees
            // the same value.
            serverTicks++;
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayer(server, player);
                // Inventory scans run only on ticks divisible by 20, once a second per online
                // player.
                if (serverTicks % 20L != 0L) {
                    continue;
                }
                scanForFinds(server, player);
            }
			// Flames and clouds are ticked once per server tick after all players, not once per
			// player.
			tickFlames();
			tickPoisonClouds();
        });

        // Every ring's melee strike fires here.
        AttackEntityCallback.EVENT.register((player, world, hand, target, hitResult) -> {
            // Only server-side attacks by server players get ring effects; anything else returns
            // field_5811 and the attack proceeds unchanged.
            if (!(world instanceof class_3218 level) || !(player instanceof class_3222 attacker)) {
                return class_1269.field_5811;
            }
            // A soul-ripped attacker gets field_5814, the same result blockIfRipped uses to stop a
            // ripped player, before any ring effect runs.
            if (isSoulRipped(attacker)) {
                return class_1269.field_5814;
            }
            // The branches below are independent ifs and only the soul-rip branch returns early,
            // so a Ghost strike with both windows armed can wither the target and then rip it.
            RingItem.RingType type = equippedType(attacker);
            // Poison: an armed strike doses the target.
            if (type == RingItem.RingType.POISON && target instanceof class_1309 struck && struck != attacker
                    && consumePoisonWindow(attacker)) {
                // Applies field_5899 at amplifier 2 for POISON_EFFECT_TICKS.
                struck.method_6092(new class_1293(class_1294.field_5899, POISON_EFFECT_TICKS, 2, false, true, true));
                // At Awakened tier 2 or higher the target is also passed to Awakened.infect with 3
                // and the attacker's UUID.
                if (Awakened.tierOf(attacker, RingItem.RingType.POISON) >= 2) {
                    Awakened.infect(struck, 3, attacker.method_5667());
                }
                attacker.method_7353(class_2561.method_43469("sellara.poison.hit",
                        struck.method_5476()).method_27692(class_124.field_1077), true);
            }
            // Ghost: an armed strike withers the target.
            if (type == RingItem.RingType.GHOST && target instanceof class_1309 cursed && cursed != attacker
                    && consumeWitherWindow(attacker)) {
                cursed.method_6092(new class_1293(class_1294.field_5920, WITHER_EFFECT_TICKS, WITHER_AMPLIFIER,
                        false, true, true));
                attacker.method_7353(class_2561.method_43469("sellara.wither.hit",
                        cursed.method_5476()).method_27692(class_124.field_1063), true);
            }
            // Ghost, armed: a hit on a player tears their soul loose.
            if (type == RingItem.RingType.GHOST && target instanceof class_3222 prey
                    && prey != attacker && isRipArmed(attacker) && !isSoulRipped(prey)) {
                // Clearing the arm before the rip means one armed window rips at most one player.
                RIP_ARM.remove(attacker.method_5667());
                startSoulRip(level, attacker, prey);
                // Returning here means the Frost, Glutton, Flames and Power branches below never
                // run for this strike.
                return class_1269.field_5814;
            }
            // Frost: every strike chills.
            if (type == RingItem.RingType.FROST && target instanceof class_1309 frozen && frozen != attacker) {
                frozen.method_6092(new class_1293(class_1294.field_5909, FROST_HIT_TICKS, 1, false, true, true));
            }
            // Glutton: every hit heals the wearer.
            if (type == RingItem.RingType.GLUTTON && target instanceof class_1309 prey
                    && prey != attacker) {
                // Heals a flat GLUTTON_LIFESTEAL per qualifying hit, whatever damage the hit
                // deals.
                attacker.method_6025(GLUTTON_LIFESTEAL);
                level.method_65096(class_2398.field_11205, attacker.method_23317(),
                        attacker.method_23318() + 1.2, attacker.method_23321(), 6, 0.3, 0.3, 0.3, 0.02);
            }
            // Flames: every strike ignites.
            if (type == RingItem.RingType.FLAMES && target instanceof class_1309 struck) {
                ignite(struck);
            }
            // Power: a strike while falling hits harder the further the fall.
            if (type == RingItem.RingType.POWER && target instanceof class_1309 smacked
                    && attacker.field_6017 > 1.5 && !attacker.method_24828()) {
                double fall = attacker.field_6017;
                // Piecewise bonus whose pieces meet: 4 per block up to 3 (fall 2 gives 8), then 12
                // plus 2 per block up to 8 (fall 5 gives 16), then 22 plus 1 per block (fall 10
                // gives 24); at 3 and 8 both sides give 12 and 22.
                float bonus = (float) (fall <= 3.0 ? 4.0 * fall
                        : fall <= 8.0 ? 12.0 + (fall - 3.0) * 2.0
                        : 22.0 + (fall - 8.0) * 1.0);
				// The bonus is dealt as its own damage instance with a source built from the
				// attacker, on top of the normal hit.
				smacked.method_64397(level, level.method_48963().method_48802(attacker), bonus);
                // Zeroing field_6017 spends the fall, so a second strike in the same fall gets no
                // bonus until it builds past 1.5 again.
                attacker.field_6017 = 0;
				level.method_43128(null, smacked.method_23317(), smacked.method_23318(), smacked.method_23321(),
						class_3417.field_49785, class_3419.field_15248, 1.0F, 1.0F);
                level.method_65096(class_2398.field_49139, smacked.method_23317(),
                        smacked.method_23318() + 0.2, smacked.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                level.method_65096(class_2398.field_11205, smacked.method_23317(),
                        smacked.method_23318() + 1.0, smacked.method_23321(), 20, 0.4, 0.6, 0.4, 0.3);
                // Knockback strength 1.0, with its direction arguments taken from the
                // attacker-minus-target offset in x and z.
                smacked.method_6005(1.0, attacker.method_23317() - smacked.method_23317(),
                        attacker.method_23321() - smacked.method_23321());
            }
            // Every path reaching here returns field_5811, so ring effects never stop the normal
            // attack.
            return class_1269.field_5811;
        });

        // Runs after damage lands; a blocked hit gets none of the reactions below.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (blocked) {
                return;
            }
            // Flames: any damage the wearer deals sets the target burning.
            if (source.method_5529() instanceof class_3222 attacker && entity != attacker
                    && equippedType(attacker) == RingItem.RingType.FLAMES) {
                ignite(entity);
            }
            // Poison: whoever strikes the wearer is weakened.
            if (entity instanceof class_3222 wearer && equippedType(wearer) == RingItem.RingType.POISON
                    && source.method_5529() instanceof class_1309 striker && striker != wearer) {
                striker.method_6092(new class_1293(class_1294.field_5911, POISON_WEAKNESS_TICKS, 0, false, true, true));
            }
            // Flames: a recent fireball's blast is topped up to a damage
            // floor that falls as the victim's armour rises.
            if (source.method_5529() instanceof class_3222 shooter
                    && entity != shooter
                    && equippedType(shooter) == RingItem.RingType.FLAMES
                    && (source.method_49708(class_8111.field_42325)
                    || source.method_49708(class_8111.field_42326)
                    || source.method_49708(class_8111.field_42331)
                    || source.method_49708(class_8111.field_42332))) {
                Long fired = LAST_FIREBALL.get(shooter.method_5667());
                // Only within FIREBALL_WINDOW_TICKS of the last fireball, and only when the
                // victim's world is a class_3218.
                if (fired != null && serverTicks - fired <= FIREBALL_WINDOW_TICKS
                        && entity.method_73183() instanceof class_3218 level) {
                    // Armour is clamped at 20 so the floor never drops below FIREBALL_MIN_DAMAGE.
                    // Example: armour 10 gives 12 - 6 * 0.5 = 9; a blast that dealt 5 gets 4 more,
                    // one that dealt 9 or more gets nothing.
                    float armor = Math.min(20.0F, entity.method_6096());
                    float target = FIREBALL_MAX_DAMAGE - (FIREBALL_MAX_DAMAGE - FIREBALL_MIN_DAMAGE) * (armor / 20.0F);
                    float extra = target - damageTaken;
                    if (extra > 0.0F) {
                        // The top-up uses the SEARING_BLAST source with the shooter as attacker.
                        entity.method_64397(level,
                                RingDamage.of(level, RingDamage.SEARING_BLAST, shooter),
                                extra);
                    }
                }
            }
        });

        // Soul-ripped players bank incoming damage instead of taking it;
        // some rings ignore fall or lightning damage; Phoenix cheats death
        // once per cooldown.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Order matters: banking runs first so a ripped player's damage is deferred before any
            // immunity or Phoenix check, and SOUL_TOLL passes so endSoulRip's final charge lands.
            if (entity instanceof class_3222 victim && isSoulRipped(victim)
                    && !source.method_49708(RingDamage.SOUL_TOLL)) {
                // Amounts add up across hits, so hits of 3 and 5 bank 8; returning false cancels
                // the damage itself.
                float owed = victim.getAttachedOrElse(SellaRa.SOUL_RIP_DAMAGE, 0.0F);
                victim.setAttached(SellaRa.SOUL_RIP_DAMAGE, owed + amount);
                return false;
            }
            // Power, Swiftness and Leaping wearers cancel damage of the field_42345 type entirely.
            if (entity instanceof class_3222 wearer && source.method_49708(class_8111.field_42345)) {
                RingItem.RingType type = equippedType(wearer);
                if (type == RingItem.RingType.POWER || type == RingItem.RingType.SWIFTNESS
                        || type == RingItem.RingType.LEAPING) {
                    return false;
                }
            }
			// Thunder wearers likewise cancel the field_42336 type.
			if (entity instanceof class_3222 shielded && source.method_49708(class_8111.field_42336)
					&& equippedType(shielded) == RingItem.RingType.THUNDER) {
				return false;
			}
            // Phoenix triggers only when this one hit is at least health plus absorption; with 12
            // health and 4 absorption, a hit of 16 or more.
            if (entity instanceof class_3222 bearer && equippedType(bearer) == RingItem.RingType.PHOENIX
                    && amount >= bearer.method_6032() + bearer.method_6067()) {
                Long last = PHOENIX_COOLDOWN.get(bearer.method_5667());
                // The cooldown is stamped before rebirth runs; while it is still running the check
                // falls through to true and the lethal damage goes ahead.
                if (last == null || serverTicks - last >= PHOENIX_COOLDOWN_TICKS) {
                    PHOENIX_COOLDOWN.put(bearer.method_5667(), serverTicks);
                    rebirth(bearer);
                    return false;
                }
            }
            return true;
        });

        // On a death caused by another player, the worn ring may drop.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only player deaths count; the ghost state is cleared for every such death, with or
            // without a ring.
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
            // When the boolean read from class_1928.field_19389 is true, the ring stays with the
            // player.
            if (Boolean.TRUE.equals(world.method_64395().method_76185(class_1928.field_19389))) {
                return;
            }
			// Deaths not caused by another player or another player's pet keep the ring.
			if (!isPlayerCaused(source, world, player)) {
				return;
			}
            // Drops only when the roll is below DEATH_DROP_CHANCE.
            if (world.method_8409().method_43057() >= DEATH_DROP_CHANCE) {
                return;
            }
            // The dropped entity is spawned half a block above the player's feet before the
            // equipped slot is emptied.
            class_1542 drop = new class_1542(world, player.method_23317(), player.method_23318() + 0.5,
                    player.method_23321(), ring.method_7972());
            world.method_8649(drop);
            SellaRa.setEquippedRing(player, class_1799.field_8037);
        });

        // A fresh client gets a listed=false packet for each other Shadow wearer, because
        // tickPlayer broadcasts the hide only when a wearer first puts the ring on.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			SoundRing.stripWings(handler.method_32311());
            // Fresh client, fresh tab list: hide any shadow wearer still online.
            for (class_3222 other : server.method_3760().method_14571()) {
                if (other != handler.method_32311() && equippedType(other) == RingItem.RingType.SHADOW) {
                    handler.method_14364(TabListVisibility.createListedPacket(other, false));
                }
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// The ring subsystems release this player's session state before the maps here are
			// pruned.
			Morgoth.release(handler.method_32311());
			Sauron.stopDisguise(handler.method_32311());
			SoundRing.stopCharging(handler.method_32311());
			SoundRing.stopWatching(handler.method_32311());
			SoundRing.stopGliding(handler.method_32311());
            // With LAST_RING gone, a rejoining player starts from null, so tickPlayer treats the
            // worn ring as new and reapplies it, the Shadow tab-list hide included.
            var id = handler.method_32311().method_5667();
            // Per-player state is dropped on disconnect so the static maps do not keep growing. The
            // cooldowns stay, so leaving and rejoining does not cut them short.
            LAST_RING.remove(id);
            GHOST_TOGGLE.remove(id);
			FORTUNE_RESTORE.remove(id);
			// Armed windows go too, so a pending poison, wither or rip arm does not survive a
			// reconnect.
			POISON_WINDOW.remove(id);
            WITHER_WINDOW.remove(id);
            RIP_ARM.remove(id);
            LAST_FIREBALL.remove(id);
        });

        // Soul rip: the torn player does nothing at all.
		UseItemCallback.EVENT.register(
				(player, world, hand) -> blockIfRipped(player));
		UseBlockCallback.EVENT.register(
				(player, world, hand, hit) -> blockIfRipped(player));
		AttackBlockCallback.EVENT.register(
				(player, world, hand, pos, face) -> blockIfRipped(player));

        // Ore Ring: the held tool mines as if it carried Fortune IV. The
        // enchantments are swapped in before breaking and restored after,
        // or when the break is cancelled.
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, entity) -> {
			// A ripped player can never break a block; this check sits before the world test so it
			// covers any server player.
			if (player instanceof class_3222 ripped && isSoulRipped(ripped)) {
				return false;
			}
			if (!(player instanceof class_3222 miner) || !(world instanceof class_3218 level)) {
                return true;
            }
            if (equippedType(miner) != RingItem.RingType.ORE) {
                return true;
            }
            // Only the main-hand stack is touched, and only when it carries the field_50077
            // component.
            class_1799 tool = miner.method_6047();
            if (tool.method_7960() || !tool.method_57826(class_9334.field_50077)) {
                return true;
            }
            class_6880.class_6883 fortune = level.method_30349()
                    .method_30530(class_7924.field_41265)
                    .method_46747(class_1893.field_9130);
            // The swap happens only below level 4; a tool already at 4 or more is mined as is and
            // nothing is saved, so restoreFortune does nothing.
            int current = class_1890.method_8225(fortune, tool);
            if (current < 4) {
				// The whole enchantment component is saved, not just Fortune; a tool without one
				// saves field_49385 so the restore still has a value to write.
				class_9304 saved = tool.method_58694(class_9334.field_49633);
				FORTUNE_RESTORE.put(miner.method_5667(), saved == null ? class_9304.field_49385 : saved);
                // Fortune 4 stays on the stack in hand until the AFTER or CANCELED hook runs.
                tool.method_7978(fortune, 4);
            }
            return true;
        });
		// AFTER and CANCELED both restore, so the swap is undone whether or not the break goes
		// through.
		PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, entity) -> restoreFortune(player));
		PlayerBlockBreakEvents.CANCELED.register((world, player, pos, state, entity) -> restoreFortune(player));
    }

	/**
	 * Removes the saved component and writes it to whatever is in the main hand at that moment;
	 * with no saved entry it does nothing.
	 */
	private static void restoreFortune(class_1657 player) {
		class_9304 saved = FORTUNE_RESTORE.remove(player.method_5667());
		if (saved != null) {
			player.method_6047().method_57379(class_9334.field_49633, saved);
		}
	}

	/**
	 * Empties a just-crafted ring that was already forged, takes one
	 * matching copy from the cursor and one from the inventory, and tells
	 * the player.
	 */
	public static void confiscate(class_3222 player, class_1799 crafted) {
		// Non-ring items are left alone. For a ring the crafted result is zeroed, then one
		// matching item is taken from the cursor and, separately, one from the first matching
		// inventory slot, so up to two copies go.
		class_1792 item = crafted.method_7909();
		if (!(item instanceof RingItem)) {
			return;
		}
		crafted.method_7939(0);
		// With no open handler in field_7512, the cursor counts as class_1799.field_8037.
		class_1799 cursor = player.field_7512 == null
				? class_1799.field_8037 : player.field_7512.method_34255();
		if (!cursor.method_7960() && cursor.method_7909() == item) {
			cursor.method_7934(1);
		}
		// The loop stops at the first matching slot.
		for (int i = 0; i < player.method_31548().method_5439(); i++) {
			class_1799 slot = player.method_31548().method_5438(i);
			if (!slot.method_7960() && slot.method_7909() == item) {
				slot.method_7934(1);
				break;
			}
		}
		player.method_7353(class_2561.method_43471("sellara.forged.already")
				.method_27692(class_124.field_1061), true);
	}

    /**
     * Marks a ring as forged and announces it server-wide. Returns false if
     * that ring has already been forged in this world.
     */
    public static boolean claimForgedRing(class_3222 player, class_1799 stack) {
        // Non-ring stacks return true, so they are never refused here.
        class_1792 item = stack.method_7909();
        if (!(item instanceof RingItem ring)) {
            return true;
        }
        RingItem.RingType type = ring.getType();
        class_3218 level = player.method_51469();
        // A second forge of the same type returns false before anything is written or announced.
        if (SellaRa.isRingForged(level, type)) {
            return false;
        }
        SellaRa.markRingForged(level, type);
        // Ore and Energy also set their own forged flags alongside markRingForged.
        if (type == RingItem.RingType.ORE) {
			SellaRa.setForged(level, SellaRa.ORE_RING_FORGED);
		} else if (type == RingItem.RingType.ENERGY) {
			SellaRa.setForged(level, SellaRa.ENERGY_RING_FORGED);
        }
        // Broadcast to all players with the crafter's name and the stack's name.
        level.method_8503().method_3760().method_43514(class_2561.method_43469(
                        "sellara.forged", player.method_5476(), stack.method_7964())
                .method_27695(class_124.field_1065, class_124.field_1067), false);
        if (type == RingItem.RingType.SAURON) {
            Sauron.onSauronForged(player);
        }
        return true;
    }

    /**
     * Sets the given forged flag and broadcasts, at most once per world for each flag.
     */
    private static void announceForged(class_3222 player, class_1799 stack,
			AttachmentType<Boolean> flag) {
        class_3218 level = player.method_51469();
		if (SellaRa.isForged(level, flag)) {
			return;
		}
		SellaRa.setForged(level, flag);
        level.method_8503().method_3760().method_43514(class_2561.method_43469(
                "sellara.forged", player.method_5476(), stack.method_7964())
                .method_27695(class_124.field_1065, class_124.field_1067), false);
    }

    /** The ring type a player currently wears, or null. */
    public static RingItem.RingType typeOf(class_1657 player) {
        // Public wrapper over equippedType; it ignores the Sauron lock that tickPlayer applies.
        return equippedType(player);
    }

    private static RingItem.RingType equippedType(class_1657 player) {
        class_1799 ring = SellaRa.getEquippedRing(player);
        // Anything but a RingItem in the equipped slot, an empty slot included, yields null.
        return ring.method_7909() instanceof RingItem item ? item.getType() : null;
    }

    /**
     * Runs once per player per tick in this order: soul rip, aura, ring-change check, passives,
     * ghost countdown, ghost recharge.
     */
    private static void tickPlayer(MinecraftServer server, class_3222 player) {
		// A soul under the rip only runs the rip.
		int ripTicks = SellaRa.getIntAttachment(player, SellaRa.SOUL_RIP_TICKS);
		// While a rip runs nothing else here does, so passives, the ghost countdown and the ghost
		// recharge all pause until it ends.
		if (ripTicks > 0) {
			tickSoulRip(player, ripTicks);
			return;
		}
		RingAura.tick(player, serverTicks);
        // A Sauron-locked wearer gets no ring powers: the lock counts as taking the ring off, so the
        // powers are stripped once when it begins and come back when it ends.
        RingItem.RingType type = Sauron.isRingLocked(player) ? null : equippedType(player);
        // Ring change: strip the old ring's effects; a newly worn Shadow
        // ring hides the wearer from the tab list.
        RingItem.RingType last = LAST_RING.get(player.method_5667());
        // Fires once per change. Example: swapping Power for Shadow strips Power's effects, hides
        // the player and stores SHADOW; on the next tick last equals type and nothing repeats.
        if (last != type) {
            onUnequip(player, last);
			if (type == RingItem.RingType.SHADOW) {
				TabListVisibility.broadcastListed(player, false);
			}
            LAST_RING.put(player.method_5667(), type);
        }

        if (type != null) {
            // Called every tick; each helper acts only when its effect or modifier is missing or
            // weaker, so the repetition changes nothing once applied.
            ensureBaseResistance(player);
            applyRingHearts(player, true);
            Awakened.minorPassive(player, type);
            ExtraRings.passive(player, type);
            if (type == RingItem.RingType.JURASSIC) {
                ExtraRings.tickRun(player);
            }
            if (type == RingItem.RingType.DRAGON) {
				DragonRing.passive(player);
				DragonRing.tickFlight(player);
            }
            switch (type) {
                case POWER -> {
                    // Awakened tier 2 raises field_5910 from amplifier 2 to 3 and adds the titan
                    // passive.
                    boolean titan = Awakened.tierOf(player, RingItem.RingType.POWER) >= 2;
                    ensureEffect(player, class_1294.field_5910, titan ? 3 : 2);
                    ensureEffect(player, class_1294.field_5914, 4);
                    if (titan) {
                        Awakened.titanPassive(player);
                    }
                }
                case SWIFTNESS -> ensureEffect(player, class_1294.field_5904, 2); // Speed III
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
				// Magnet runs every tick; Hunter marks only on ticks divisible by 20.
				case MAGNET -> pullItems(player);
				case HUNTER -> { if (serverTicks % 20L == 0L) markHostiles(player); }
				case SHADOW -> {
					// The wearer's waypoint is hidden while the ring is worn.
					ensureEffect(player, class_1294.field_5905, 0);
					setWaypointHidden(player, true);
				}
				default -> {
				}
            }
        }

        // Ghost form ends when the ring comes off, the player leaves
        // spectator, or the countdown runs out.
        if (SellaRa.isGhostActive(player)) {
            // Removing the Ghost ring ends the form where the player stands, without returning to
            // the anchor.
            if (type != RingItem.RingType.GHOST) {
                exitGhost(player, false);
            } else if (!player.method_7325()) {
                SellaRa.setGhostActive(player, false);
                player.setAttached(SellaRa.GHOST_TIME, 0);
                player.setAttached(SellaRa.GHOST_RECHARGE, GHOST_RECHARGE_TICKS);
                player.removeAttached(SellaRa.GHOST_ANCHOR);
            } else {
                int time = SellaRa.getIntAttachment(player, SellaRa.GHOST_TIME);
                // At 1 or below the form ends with a return to the anchor; the full
                // GHOST_DURATION_TICKS of 3600 is three minutes.
                if (time <= 1) {
                    exitGhost(player, true);
                } else {
                    player.setAttached(SellaRa.GHOST_TIME, time - 1);
                }
            }
        }

        // Ghost recharge always ticks down, worn or not.
        int recharge = SellaRa.getIntAttachment(player, SellaRa.GHOST_RECHARGE);
        // The recharge counts down to zero and stops there.
        if (recharge > 0) {
            player.setAttached(SellaRa.GHOST_RECHARGE, recharge - 1);
        }
    }

    /**
     * Undoes a ring's passives; null means nothing was worn before, as right after a join.
     */
    private static void onUnequip(class_3222 player, RingItem.RingType previous) {
        if (previous == null) {
            return;
        }
        // field_5907 is the base effect ensureBaseResistance keeps up, so it is removed whichever
        // ring comes off.
        player.method_6016(class_1294.field_5907);
        applyRingHearts(player, false);
        Awakened.minorOff(player, previous);
        ExtraRings.off(player, previous);
        if (previous == RingItem.RingType.DRAGON) {
			DragonRing.off(player);
        }
        // A Sauron ring coming off also releases Morgoth's hold on the player.
        if (previous == RingItem.RingType.SAURON) {
			Morgoth.release(player);
        }
        switch (previous) {
            case POWER -> { player.method_6016(class_1294.field_5910); player.method_6016(class_1294.field_5914); Awakened.titanOff(player); }
            case SWIFTNESS -> player.method_6016(class_1294.field_5904);
            case FLAMES -> player.method_6016(class_1294.field_5918);
            case ENERGY -> {
                player.method_6016(class_1294.field_5925);
                player.method_6016(class_1294.field_5923);
            }
			case GHOST -> {
				player.method_6016(class_1294.field_5910);
				player.method_6016(class_1294.field_5904);
				// Ghost form ends in place if the ring comes off mid-form.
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
                // Back on the tab list.
				TabListVisibility.broadcastListed(player, true);
			}
			case SOUND -> { SoundRing.stopWatching(player);
				Effects.clear(player, "blindness"); SoundRing.stopGliding(player); }
			default -> {
			}
        }
    }

    /**
     * Re-adds the infinite base effect at amplifier 0 when it is missing, or when the current copy
     * is amplifier 0 with method_48559 false; a timed copy at a higher amplifier, such as the
     * Energy burst's amplifier 3, is left to run.
     */
    private static void ensureBaseResistance(class_3222 player) {
        class_1293 resistance = player.method_6112(class_1294.field_5907);
        if (resistance == null || (resistance.method_5578() == 0 && !resistance.method_48559())) {
			player.method_6092(new class_1293(class_1294.field_5907, -1, 0, true, false, true)); // no particles
        }
    }

    /**
     * Replaces the effect when it is missing, below the amplifier, or method_48559 is false; a
     * stronger copy with method_48559 true is kept. Every replacement uses duration -1.
     */
    private static void ensureEffect(class_3222 player, class_6880<class_1291> effect, int amplifier) {
        class_1293 current = player.method_6112(effect);
        if (current == null || current.method_5578() < amplifier || !current.method_48559()) {
			player.method_6092(new class_1293(effect, -1, amplifier, true, false, true)); // no particles
        }
    }

    /** Adds or removes the Shadow Ring's waypoint-hiding modifier. */
    private static void setWaypointHidden(class_3222 player, boolean hidden) {
        // A player without this attribute instance is skipped.
        class_1324 distance = player.method_5996(class_5134.field_59672);
        if (distance == null) {
            return;
        }
        if (hidden) {
            // The method_6196 check keeps the per-tick call from adding the modifier twice.
            if (!distance.method_6196(SHADOW_WAYPOINT_MODIFIER_ID)) {
				distance.method_26835(new class_1322(SHADOW_WAYPOINT_MODIFIER_ID,
					-1.0, class_1322.class_1323.field_6331));
            }
        } else {
            distance.method_6200(SHADOW_WAYPOINT_MODIFIER_ID);
        }
    }

// ==================== FLAMES =====================================

	private static final int BURN_TICKS = 160; // a weapon hit: 8 seconds
	/**
	 * The fire time tickFlames refills to once a target's fire time drops below 60.
	 */
	private static final int GROUND_BURN_TICKS = 100; // 5 seconds
	/**
	 * Weak keys let entities that are no longer referenced fall out of the set without an explicit
	 * remove.
	 */
	private static final Set<class_1309> FLAME_TARGETS =
			Collections.newSetFromMap(new WeakHashMap<>());

	/**
	 * Takes the larger of the current fire time and BURN_TICKS, so a longer burn is never
	 * shortened; tickFlames then keeps the target alight.
	 */
	private static void ignite(class_1309 target) {
		target.method_20803(Math.max(target.method_20802(), BURN_TICKS));
		FLAME_TARGETS.add(target);
	}

	/** Keeps flame-ring victims burning until they die, touch water or
	 *  gain fire resistance. */
	private static void tickFlames() {
		Iterator<class_1309> flames = FLAME_TARGETS.iterator();
		while (flames.hasNext()) {
			class_1309 target = flames.next();
			// Entries are dropped rather than refilled once the target is dead, method_5799 is
			// true, or it has field_5918.
			if (target == null || !target.method_5805() || target.method_5799()
					|| target.method_6059(class_1294.field_5918)) {
				flames.remove();
				continue;
			}
			// Between refills fire runs down on its own: from 160 it falls to 59, is set to 100,
			// falls again, and so on, so a burn ends only through the removal conditions.
			if (target.method_20802() >= 60) {
				continue;
			}
			target.method_20803(GROUND_BURN_TICKS);
		}
	}

	/**
	 * Cloud lifetime in ticks; ages 1 to 20 draw the spreading rings and ages 21 to 30 only the
	 * lingering smoke.
	 */
	private static final int PLAGUE_VFX_TICKS = 30;
	/**
	 * Filled by plagueBurst and drained by tickPoisonClouds.
	 */
	private static final List<PoisonCloud> POISON_CLOUDS = new ArrayList<>();

	/** The plague burst's visual cloud, aged once per tick. */
	private static final class PoisonCloud {
		private final class_3218 world;
		private final double x, y, z;
		/**
		 * Ticks since creation; incremented before use, so the first drawn frame is age 1.
		 */
		private int age;

		private PoisonCloud(class_3218 world, double x, double y, double z) {
			this.world = world;
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/** Rings of smoke spread to full radius over a second, then the cloud
	 *  lingers until it expires. */
	private static void tickPoisonClouds() {
		Iterator<PoisonCloud> clouds = POISON_CLOUDS.iterator();
		while (clouds.hasNext()) {
			PoisonCloud cloud = clouds.next();
			cloud.age++;
			int age = cloud.age;
			// Age 31 removes the cloud before drawing, so each cloud draws exactly 30 frames.
			if (age > PLAGUE_VFX_TICKS) {
				clouds.remove();
				continue;
			}
			class_3218 world = cloud.world;
			if (age <= 20) {
				// The radius grows linearly to PLAGUE_RADIUS at age 20. Example: age 10 gives
				// radius 5 and max(12, 40) = 40 points; age 1 gives radius 0.5 and the floor of
				// 12.
				double radius = PLAGUE_RADIUS * (age / 20.0);
				int points = Math.max(12, (int) (radius * 8));
				for (int i = 0; i < points; i++) {
					double angle = 2 * Math.PI * i / points;
					double px = cloud.x + Math.cos(angle) * radius;
					double pz = cloud.z + Math.sin(angle) * radius;
					world.method_65096(class_2398.field_11249, px, cloud.y + 0.4, pz,
							1, 0.0, 0.25, 0.0, 0.01);
					// Every third point adds a second particle lower down.
					if (i % 3 == 0) {
						world.method_65096(class_2398.field_11246, px, cloud.y + 0.2, pz,
								1, 0.1, 0.1, 0.1, 0.0);
					}
				}
			}
			// The lingering smoke spreads over half the plague radius around the centre on every
			// frame.
			world.method_65096(class_2398.field_28803, cloud.x, cloud.y + 1.0, cloud.z,
					24, PLAGUE_RADIUS * 0.5, 1.2, PLAGUE_RADIUS * 0.5, 0.0);
			world.method_65096(class_2398.field_17741, cloud.x, cloud.y + 0.6, cloud.z,
					12, PLAGUE_RADIUS * 0.4, 0.8, PLAGUE_RADIUS * 0.4, 0.0);
		}
	}

	// ==================== GHOST ======================================

	private static final Map<UUID, Long> GHOST_TOGGLE = new HashMap<>();

// ==================== POISON ======================================

	private static final Map<UUID, Long> POISON_COOLDOWN = new HashMap<>();

// ==================== GHOST ======================================

	/**
	 * Enters Ghost form: records where the player stood, starts the
	 * countdown and switches to spectator.
	 */
	private static void enterGhost(class_3222 player) {
		// The anchor stores the dimension id as a string with position and rotation; exitGhost
		// parses it back into a world key.
		class_3218 world = player.method_51469();
		player.setAttached(SellaRa.GHOST_ANCHOR, new GhostAnchor(
				world.method_27983().method_29177().toString(),
				player.method_23317(), player.method_23318(), player.method_23321(),
				player.method_36454(), player.method_36455()));
		player.setAttached(SellaRa.GHOST_TIME, GHOST_DURATION_TICKS);
		SellaRa.setGhostActive(player, true);
		// GHOST_TIME is set so tickPlayer counts down from GHOST_DURATION_TICKS starting on the
		// next tick.
		player.method_7336(class_1934.field_9219);
	}

	/**
	 * With teleportBack the player returns to the anchor only if both the anchor and its dimension
	 * resolve; otherwise they stay put. Every exit resets the mode, clears time and anchor and
	 * starts the recharge.
	 */
	private static void exitGhost(class_3222 player, boolean teleportBack) {
		if (teleportBack) {
			GhostAnchor anchor = player.getAttached(SellaRa.GHOST_ANCHOR);
			class_3218 current = player.method_51469();
			if (anchor != null) {
				class_3218 destination = current.method_8503().method_3847(
						class_5321.method_29179(class_7924.field_41223,
								class_2960.method_60654(anchor.dimension())));
				if (destination != null) {
					player.method_48105(destination, anchor.x(), anchor.y(), anchor.z(),
							Set.of(), anchor.yaw(), anchor.pitch(), true);
				}
			}
		}
		// field_9215 is set every time, since enterGhost does not record the mode the player had
		// before.
		player.method_7336(class_1934.field_9215);
		SellaRa.setGhostActive(player, false);
		player.setAttached(SellaRa.GHOST_TIME, 0);
		player.setAttached(SellaRa.GHOST_RECHARGE, GHOST_RECHARGE_TICKS);
		player.removeAttached(SellaRa.GHOST_ANCHOR);
	}

// ==================== ACTIVES =====================================

	private static final double SUPER_JUMP_VELOCITY = 1.4;
	/**
	 * Length of the lunge vector after normalising.
	 */
	private static final double LUNGE_SPEED = 2.2;

    /**
     * Handles slot 1. Each branch gates on its own map, and isOnCooldown starts the cooldown in
     * the same call that lets the press through, before the effect runs.
     */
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
				// The check uses this ring's length against whatever tick is stored in
				// MOVE_COOLDOWN, even one stamped by another ring.
				if (isOnCooldown(player, MOVE_COOLDOWN, id, POWER_JUMP_COOLDOWN_TICKS)) {
					return;
				}
				class_243 velocity = player.method_18798();
				// Straight up; horizontal motion is kept.
				player.method_18800(velocity.field_1352, SUPER_JUMP_VELOCITY, velocity.field_1350);
				// The new velocity is also pushed to the player's own connection as a class_2743
				// packet.
				player.field_64356 = true;
				player.field_13987.method_14364(new class_2743(player));
				class_3218 jumpWorld = player.method_51469();
				Vfx.shockwave(jumpWorld, "minecraft:cloud", player.method_23317(), player.method_23318() + 0.05, player.method_23321(), 3.0, 4);
				Vfx.ring(jumpWorld, "minecraft:crit", player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 1.0, 12);
				Vfx.play(jumpWorld, player.method_23317(), player.method_23318(), player.method_23321(), "minecraft:entity.generic.explode", 0.7F, 1.6F);
				// Titan: arms a landing slam.
				if (Awakened.tierOf(player, RingItem.RingType.POWER) >= 2) {
					Awakened.armSlam(player);
				}
			}
			case SWIFTNESS -> {
				if (isOnCooldown(player, MOVE_COOLDOWN, id, LUNGE_COOLDOWN_TICKS)) {
					return;
				}
				class_243 look = player.method_5720();
                // The vertical look is floored at 0.1 before normalising, so a downward look still
                // lunges slightly up; looking straight down gives (0, 0.1, 0), then (0, 2.2, 0).
                class_243 lunge = new class_243(look.field_1352, Math.max(look.field_1351, 0.1), look.field_1350)
						.method_1029().method_1021(LUNGE_SPEED);
				player.method_18799(lunge);
				// Fall distance is zeroed so the dash does not keep fall built up before it.
				player.field_6017 = 0;
				player.field_64356 = true;
				player.field_13987.method_14364(new class_2743(player));
				class_3218 dashWorld = player.method_51469();
				Vfx.dome(dashWorld, "minecraft:cloud", player.method_23317() - look.field_1352, player.method_23318(), player.method_23321() - look.field_1350, 1.2, 4);
				Vfx.beam(dashWorld, "minecraft:cloud", player.method_23317(), player.method_23318() + 0.8, player.method_23321(),
						look.method_1021(-1.0), 3.0, 0.5);
				Vfx.play(dashWorld, player.method_23317(), player.method_23318(), player.method_23321(), "minecraft:entity.breeze.slide", 0.9F, 1.6F);
			}
            case FLAMES -> {
                if (isOnCooldown(player, MOVE_COOLDOWN, id, MOVE_COOLDOWN_TICKS)) {
                    return;
                }
                class_3218 world = player.method_51469();
                class_243 look = player.method_5720();
                // Spawned 1.5 blocks ahead along the look's x and z and 0.2 below the height from
                // method_23320.
                class_1674 fireball = new class_1674(world, player, look, 1);
                fireball.method_5814(player.method_23317() + look.field_1352 * 1.5, player.method_23320() - 0.2,
                        player.method_23321() + look.field_1350 * 1.5);
                world.method_8649(fireball);
                LAST_FIREBALL.put(id, serverTicks); // times the blast bonus in the after-damage hook
                Vfx.dome(world, "minecraft:flame", player.method_23317() + look.field_1352 * 1.5, player.method_23320() - 0.5,
                        player.method_23321() + look.field_1350 * 1.5, 0.9, 4);
                Vfx.play(world, player.method_23317(), player.method_23318(), player.method_23321(), "minecraft:entity.ghast.shoot", 1.0F, 1.0F);
            }
            case ENERGY -> {
                Long last = ENERGY_COOLDOWN.get(id);
                // Energy runs its own inline check with the same rule as isOnCooldown. Example:
                // fired at tick 1000 and pressed at 1400, 2000 ticks remain, shown as 1:40.
                if (last != null && serverTicks - last < ENERGY_COOLDOWN_TICKS) {
                    int remaining = (int) (ENERGY_COOLDOWN_TICKS - (serverTicks - last));
                    player.method_7353(class_2561.method_43469("sellara.ability.cooldown.time", formatSeconds(remaining))
                            .method_27692(class_124.field_1080), true);
                    return;
                }
                ENERGY_COOLDOWN.put(id, serverTicks);
				notifyCooldown(player, currentAbilitySlot, ENERGY_COOLDOWN_TICKS);
                // The burst grants field_5907 at amplifier 3 and field_5912 at amplifier 0, both
                // for ENERGY_BURST_TICKS.
                player.method_6092(new class_1293(class_1294.field_5907, ENERGY_BURST_TICKS, 3, false, true, true));
                player.method_6092(new class_1293(class_1294.field_5912, ENERGY_BURST_TICKS, 0, false, true, true));
                class_3218 burstWorld = player.method_51469();
                Vfx.dome(burstWorld, "minecraft:electric_spark", player.method_23317(), player.method_23318(), player.method_23321(), 2.0, 5);
                Vfx.shockwave(burstWorld, "minecraft:electric_spark", player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 3.0, 5);
                Vfx.play(burstWorld, player.method_23317(), player.method_23318(), player.method_23321(), "minecraft:block.beacon.activate", 1.0F, 1.4F);
            }
            case GHOST -> {
                Long last = GHOST_TOGGLE.get(id);
                // A 10-tick debounce, not a cooldown: it swallows repeated presses and is never
                // reported to the HUD.
                if (last != null && serverTicks - last < GHOST_TOGGLE_DEBOUNCE_TICKS) {
                    return;
                }
                GHOST_TOGGLE.put(id, serverTicks);
                // In ghost form a press leaves in place; outside spectator it enters once the
                // recharge is spent; in spectator without ghost form it does nothing.
                if (SellaRa.isGhostActive(player) && player.method_7325()) {
                    exitGhost(player, false); // lands where the player is
                } else if (!player.method_7325()) {
                    int recharge = SellaRa.getIntAttachment(player, SellaRa.GHOST_RECHARGE);
                    if (recharge > 0) {
                        // Shows the recharge left; 1200 ticks reads 1:00.
                        player.method_7353(class_2561.method_43469("sellara.ghost.recharging", formatSeconds(recharge))
                                .method_27692(class_124.field_1080), true);
                        return;
                    }
                    enterGhost(player);
                }
            }
            case ORE -> {
                Long last = DUPE_COOLDOWN.get(id);
                // The Ore cooldown is stamped only after the hand and item checks pass, so a
                // refused copy costs nothing.
                if (last != null && serverTicks - last < DUPE_COOLDOWN_TICKS) {
                    int remaining = (int) (DUPE_COOLDOWN_TICKS - (serverTicks - last));
                    player.method_7353(class_2561.method_43469("sellara.ability.cooldown.time", formatSeconds(remaining))
                            .method_27692(class_124.field_1080), true);
                    return;
                }
                class_1799 held = player.method_6047();
                if (held.method_7960()) {
                    player.method_7353(class_2561.method_43471("sellara.dupe.empty")
                            .method_27692(class_124.field_1080), true);
                    return;
                }
				// The current ore tier decides whether a non-empty bundle may be copied.
				if (!isDupeAllowed(held, oreTierOf(player))) {
                    player.method_7353(class_2561.method_43471("sellara.dupe.banned")
                            .method_27692(class_124.field_1061), true);
                    return;
                }
                int count = Math.min(held.method_7947(), DUPE_MAX_COUNT);
                class_1799 duplicate = held.method_7972();
                duplicate.method_7939(count);
                DUPE_COOLDOWN.put(id, serverTicks);
				notifyCooldown(player, currentAbilitySlot, DUPE_COOLDOWN_TICKS);
                // The copy goes into the inventory through method_7398; the held stack's count is
                // not changed.
                player.method_31548().method_7398(duplicate);
                class_3218 oreWorld = player.method_51469();
                Vfx.helix(oreWorld, "minecraft:electric_spark", player.method_23317(), player.method_23318(), player.method_23321(), 0.7, 2.0, 2.0, 20);
                Vfx.ring(oreWorld, "minecraft:crit", player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 1.3, 16);
                Vfx.play(oreWorld, player.method_23317(), player.method_23318(), player.method_23321(), "minecraft:block.amethyst_block.chime", 1.0F, 1.4F);
                player.method_7353(class_2561.method_43469("sellara.dupe.success", count, held.method_7964())
                        .method_27692(class_124.field_1060), true);
            }
			case THUNDER -> {
				if (isOnCooldown(player, EXTRA_PRIMARY_COOLDOWN, id, THUNDER_COOLDOWN_TICKS)) {
					return;
				}
				callLightning(player);
			}
			case FROST -> {
				if (isOnCooldown(player, EXTRA_PRIMARY_COOLDOWN, id, FROST_COOLDOWN_TICKS)) {
					return;
				}
				frostNova(player);
			}
			// Binding the anchor has no cooldown; only the return trip in onSecondaryAbility is
			// gated.
			case RECALL -> {
				class_3218 world = player.method_51469();
				player.setAttached(SellaRa.RECALL_ANCHOR, new GhostAnchor(
						world.method_27983().method_29177().toString(),
						player.method_23317(), player.method_23318(), player.method_23321(),
						player.method_36454(), player.method_36455()));
				Vfx.ring(world, "minecraft:portal", player.method_23317(), player.method_23318() + 0.05,
						player.method_23321(), 1.6, 20);
				Vfx.ring(world, "minecraft:end_rod", player.method_23317(), player.method_23318() + 0.05,
						player.method_23321(), 0.9, 12);
				Vfx.helix(world, "minecraft:portal", player.method_23317(), player.method_23318(), player.method_23321(),
						0.5, 1.8, 2.0, 16);
				Vfx.play(world, player.method_23317(), player.method_23318(), player.method_23321(),
						"minecraft:block.beacon.power_select", 0.8F, 1.6F);
				player.method_7353(class_2561.method_43471("sellara.recall.bound")
						.method_27692(class_124.field_1076), true);
			}
			case GRAVITY -> {
				if (isOnCooldown(player, EXTRA_PRIMARY_COOLDOWN, id, GRAVITY_COOLDOWN_TICKS)) {
					return;
				}
				gravityWell(player, true); // pull them all in
			}
			case POISON -> {
				if (isOnCooldown(player, POISON_COOLDOWN, id, POISON_COOLDOWN_TICKS)) {
					return;
				}
				// Stores the expiry, 200 ticks ahead; the first qualifying strike inside it
				// consumes it.
				POISON_WINDOW.put(id, serverTicks + POISON_WINDOW_TICKS); // next strike carries a dose
				class_3218 venomWorld = player.method_51469();
				Vfx.helix(venomWorld, "minecraft:witch", player.method_23317(), player.method_23318() + 0.6, player.method_23321(), 0.5, 1.2, 2.0, 14);
				Vfx.play(venomWorld, player.method_23317(), player.method_23318(), player.method_23321(), "minecraft:entity.witch.throw", 0.7F, 0.5F);
				player.method_7353(class_2561.method_43471("sellara.poison.armed")
						.method_27692(class_124.field_1077), true);
			}
            default -> {
            }
        }
    }

	/**
	 * A positive SOUL_RIP_TICKS attachment is the one marker of a rip; every rip gate in this
	 * class reads it.
	 */
	public static boolean isSoulRipped(class_3222 player) {
		return SellaRa.getIntAttachment(player, SellaRa.SOUL_RIP_TICKS) > 0;
	}

	/** A soul-ripped player can't use items, blocks or attack blocks. */
	private static class_1269 blockIfRipped(class_1657 player) {
		if (player instanceof class_3222 sp && isSoulRipped(sp)) {
			return class_1269.field_5814;
		}
		return class_1269.field_5811;
	}

	/** Tick until which a Ghost wearer's soul rip is armed. */
	private static final Map<UUID, Long> RIP_ARM = new HashMap<>();

	/** Tick until which a Poison wearer's next strike doses the target. */
	private static final Map<UUID, Long> POISON_WINDOW = new HashMap<>();

	/** The tick a player's last fireball was fired; gates the blast bonus. */
	private static final Map<UUID, Long> LAST_FIREBALL = new HashMap<>();

	/**
	 * True while the current tick is before the stored expiry; unlike the consume methods it never
	 * removes the entry.
	 */
	private static boolean isRipArmed(class_3222 player) {
		Long until = RIP_ARM.get(player.method_5667());
		return until != null && serverTicks < until;
	}

	/**
	 * Returns true once per arming: a hit inside the window removes the entry, while a late hit
	 * leaves the expired entry and returns false.
	 */
	private static boolean consumePoisonWindow(class_3222 player) {
		Long until = POISON_WINDOW.get(player.method_5667());
		if (until != null && serverTicks < until) {
			POISON_WINDOW.remove(player.method_5667());
			return true;
		}
		return false;
	}

	/**
	 * Handles slot 2 for Ghost, Flames, Poison, Recall and Gravity; any other ring, or none, does
	 * nothing.
	 */
	private static void onSecondaryAbility(class_3222 player) {
		if (isSoulRipped(player)) {
			return;
		}
		RingItem.RingType type = equippedType(player);
		UUID id = player.method_5667();
		if (type == RingItem.RingType.GHOST) {
			if (isOnCooldown(player, RIP_COOLDOWN, id, RIP_COOLDOWN_TICKS)) {
				return;
			}
			// Arming only opens a 100-tick window while RIP_COOLDOWN already runs, so an arm that
			// lands no hit still costs the full cooldown.
			RIP_ARM.put(id, serverTicks + RIP_ARM_TICKS);
			player.method_51469().method_43128(null, player.method_23317(), player.method_23318(),
					player.method_23321(), class_3417.field_49784, class_3419.field_15248, 0.9F, 0.5F);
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
			// Without a bound anchor the press fails before the cooldown check, so nothing is
			// spent.
			if (anchor == null) {
				player.method_7353(class_2561.method_43471("sellara.recall.unbound")
						.method_27692(class_124.field_1080), true);
				return;
			}
			if (isOnCooldown(player, EXTRA_SECONDARY_COOLDOWN, id, RECALL_COOLDOWN_TICKS)) {
				return;
			}
			recall(player, anchor);
		} else if (type == RingItem.RingType.GRAVITY) {
			// Push shares EXTRA_SECONDARY_COOLDOWN with Recall, while pull uses EXTRA_PRIMARY_COOLDOWN,
			// so the two directions run separate timers.
			if (isOnCooldown(player, EXTRA_SECONDARY_COOLDOWN, id, GRAVITY_COOLDOWN_TICKS)) {
				return;
			}
			gravityWell(player, false); // push them all away
		}
	}

	/** Strikes the nearest living thing in range with lightning, or a spot
	 *  ahead of the player if there is none. */
	private static void callLightning(class_3222 player) {
		class_3218 world = player.method_51469();
		class_238 area = new class_238(player.method_23317() - THUNDER_RANGE, player.method_23318() - THUNDER_RANGE,
				player.method_23321() - THUNDER_RANGE, player.method_23317() + THUNDER_RANGE,
				player.method_23318() + THUNDER_RANGE, player.method_23321() + THUNDER_RANGE);
		class_1309 closest = null;
		double best = Double.MAX_VALUE;
		for (class_1309 candidate : world.method_8390(class_1309.class, area,
				e -> e != player && e.method_5805())) {
			double dx = candidate.method_23317() - player.method_23317();
			double dy = candidate.method_23318() - player.method_23318();
			double dz = candidate.method_23321() - player.method_23321();
			double dist = dx * dx + dy * dy + dz * dz;
			if (dist < best) {
				best = dist;
				closest = candidate;
			}
		}
		final double x;
		final double y;
		final double z;
		if (closest != null) {
			x = closest.method_23317();
			y = closest.method_23318();
			z = closest.method_23321();
		} else {
			// With nobody in range the spot is 12 blocks along the look's x and z at the player's
			// own height; looking straight up puts it at the player's position.
			class_243 look = player.method_5720();
			x = player.method_23317() + look.field_1352 * 12.0;
			y = player.method_23318();
			z = player.method_23321() + look.field_1350 * 12.0;
		}
		Vfx.ring(world, "minecraft:electric_spark", x, y + 0.1, z, 1.6, 16);
		Vfx.beam(world, "minecraft:electric_spark", x, y, z, new class_243(0.0, 1.0, 0.0), 12.0, 0.8);
		Vfx.play(world, x, y, z, "minecraft:block.beacon.power_select", 1.0F, 1.8F);
		// The bolt lands a moment after the warning.
		Vfx.after(6, () -> {
			// Spawned at the floored block position; if method_47821 returns null no bolt is set
			// up, but the shockwave and smoke still play.
			class_1538 bolt = class_1299.field_6112.method_47821(world,
					new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)),
					class_3730.field_16461);
			if (bolt != null) {
				bolt.method_6961(player);
			}
			Vfx.shockwave(world, "minecraft:electric_spark", x, y + 0.1, z, 4.0, 5);
			Vfx.linger(world, "minecraft:smoke", x, y, z, 2.0, 8, 3);
		});
		player.method_7353(class_2561.method_43471("sellara.thunder.strike")
				.method_27692(class_124.field_1075), true);
	}

	private static void frostNova(class_3222 player) {
		class_3218 world = player.method_51469();
		double x = player.method_23317();
		double y = player.method_23318();
		double z = player.method_23321();
		// Box query first, then a spherical cut: a mob at (5, 0, 5) from the player is inside the
		// box but 7.07 away, beyond the 6 radius, and is skipped.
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
			// Each victim gets field_5909 at amplifier 2 and field_5901 at amplifier 1 for
			// FROST_EFFECT_TICKS.
			victim.method_6092(new class_1293(class_1294.field_5909, FROST_EFFECT_TICKS, 2, false, true, true));
			victim.method_6092(new class_1293(class_1294.field_5901, FROST_EFFECT_TICKS, 1, false, true, true));
			caught++;
		}
		Vfx.play(world, x, y, z, "minecraft:block.glass.break", 1.2F, 2.0F);
		Vfx.play(world, x, y, z, "minecraft:block.powder_snow.break", 1.4F, 0.6F);
		Vfx.shockwave(world, "minecraft:snowflake", x, y + 0.3, z, 6.0, 8);
		Vfx.dome(world, "minecraft:snowflake", x, y, z, 4.0, 6);
		Vfx.linger(world, "minecraft:snowflake", x, y, z, 5.0, 14, 4);
		// The count reported covers only entities inside the sphere.
		player.method_7353(class_2561.method_43469("sellara.frost.nova", caught)
				.method_27692(class_124.field_1075), true);
	}

	/**
	 * Resolves the anchor's dimension from its stored id; if that world does not resolve, the
	 * recall returns with no effects or message.
	 */
	private static void recall(class_3222 player, GhostAnchor anchor) {
		class_3218 current = player.method_51469();
		class_3218 target = current.method_8503().method_3847(
				class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(anchor.dimension())));
		if (target == null) {
			return;
		}
		Vfx.helix(current, "minecraft:portal", player.method_23317(), player.method_23318(), player.method_23321(),
				0.8, 2.4, 3.0, 26);
		Vfx.dome(current, "minecraft:reverse_portal", player.method_23317(), player.method_23318(),
				player.method_23321(), 1.4, 4);
		Vfx.play(current, player.method_23317(), player.method_23318(), player.method_23321(),
				"minecraft:entity.enderman.teleport", 1.0F, 0.8F);
		// Departure effects play in the old world before the teleport, arrival effects in the
		// target world after.
		player.method_48105(target, anchor.x(), anchor.y(), anchor.z(), Set.of(), anchor.yaw(), anchor.pitch(), true);
		Vfx.play(target, anchor.x(), anchor.y(), anchor.z(), "minecraft:entity.enderman.teleport", 1.0F, 1.3F);
		Vfx.helix(target, "minecraft:portal", anchor.x(), anchor.y(), anchor.z(), 0.8, 2.4, 3.0, 26);
		Vfx.shockwave(target, "minecraft:reverse_portal", anchor.x(), anchor.y() + 0.1, anchor.z(), 2.5, 4);
		player.method_7353(class_2561.method_43471("sellara.recall.used")
				.method_27692(class_124.field_1076), true);
	}

	/** Pulls every living thing in range toward the player, or pushes it away. */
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
			// Entities within 0.1 blocks are skipped so the division by distance below stays well
			// defined.
			if (distSq > GRAVITY_RADIUS * GRAVITY_RADIUS || distSq < 0.01) {
				continue;
			}
			double dist = Math.sqrt(distSq);
			// Pull sets 0.9 toward the player with 0.15 lift; push sets 1.6 away with 0.8 lift.
			// Example: a victim 4 blocks due east on a push gets (1.6, 0.8, 0); the vertical
			// offset is never used.
			double strength = pull ? -0.9 : 1.6;
			class_243 push = new class_243(dx / dist * strength, pull ? 0.15 : 0.8, dz / dist * strength);
			// The vector replaces the victim's motion; players also get a class_2743 packet on
			// their own connection.
			victim.method_18799(push);
			victim.field_64356 = true;
			if (victim instanceof class_3222 movedPlayer) {
				movedPlayer.field_13987.method_14364(new class_2743(movedPlayer));
			}
			moved++;
		}
		Vfx.play(world, x, y, z, "minecraft:entity.wither.shoot", 1.2F, pull ? 0.4F : 1.8F);
		if (pull) {
			Vfx.windUp(world, "minecraft:portal", x, y + 0.5, z, 12.0, 8);
			Vfx.helix(world, "minecraft:reverse_portal", x, y, z, 1.0, 3.0, 3.0, 30);
		} else {
			Vfx.shockwave(world, "minecraft:cloud", x, y + 0.3, z, 12.0, 8);
			Vfx.dome(world, "minecraft:cloud", x, y, z, 5.0, 6);
		}
		player.method_7353(class_2561.method_43469(pull ? "sellara.gravity.pull" : "sellara.gravity.push",
				moved).method_27692(class_124.field_1064), true);
	}

	/** Magnet Ring: draws nearby dropped items toward the wearer. */
	private static void pullItems(class_3222 player) {
		class_3218 world = player.method_51469();
		double x = player.method_23317();
		double y = player.method_23318();
		double z = player.method_23321();
		class_238 area = new class_238(x - MAGNET_RADIUS, y - MAGNET_RADIUS, z - MAGNET_RADIUS,
				x + MAGNET_RADIUS, y + MAGNET_RADIUS, z + MAGNET_RADIUS);
		for (class_1542 item : world.method_8390(class_1542.class, area, e -> e.method_5805())) {
			double dx = x - item.method_23317();
			double dy = y + 0.5 - item.method_23318();
			double dz = z - item.method_23321();
			// The aim point is half a block above the wearer's feet; items within 0.6 of it are
			// left alone.
			double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
			if (dist < 0.6 || dist > MAGNET_RADIUS) {
				continue;
			}
			// Velocity is replaced, not added: an item 4 blocks away moves at 0.35 along the line
			// to the aim point, plus a constant 0.05 upward.
			item.method_18800(dx / dist * MAGNET_PULL, dy / dist * MAGNET_PULL + 0.05, dz / dist * MAGNET_PULL);
			item.field_64356 = true;
			// Glow dots appear every 10 ticks per item and the outline ring every 20.
			if (serverTicks % 10L == 0L) {
				Vfx.dot(world, "minecraft:glow", item.method_23317(), item.method_23318() + 0.2, item.method_23321(),
						1, 0.05, 0.05, 0.05, 0.0);
			}
		}
		if (serverTicks % 20L == 0L) {
			Vfx.ring(world, "minecraft:glow", x, y + 0.1, z, MAGNET_RADIUS, 24, serverTicks * 0.1, 0.0);
		}
	}

	/** Hunter Ring: marks hostile mobs in range. */
	private static void markHostiles(class_3222 player) {
		class_3218 world = player.method_51469();
		double x = player.method_23317();
		double y = player.method_23318();
		double z = player.method_23321();
		class_238 area = new class_238(x - HUNTER_RADIUS, y - HUNTER_RADIUS, z - HUNTER_RADIUS,
				x + HUNTER_RADIUS, y + HUNTER_RADIUS, z + HUNTER_RADIUS);
		// markHostiles runs only on ticks divisible by 20, so pulse is true on every other call.
		boolean pulse = serverTicks % 40L == 0L;
		for (class_1588 mob : world.method_8390(class_1588.class, area, e -> e.method_5805())) {
			// The 40-tick effect outlasts the 20-tick gap between calls, so marks do not lapse
			// while a mob stays in range.
			mob.method_6092(new class_1293(class_1294.field_5912, 40, 0, false, false, false));
			if (pulse) {
				Vfx.dot(world, "minecraft:crit", mob.method_23317(), mob.method_23318() + mob.method_17682() + 0.4,
						mob.method_23321(), 1, 0.05, 0.05, 0.05, 0.0);
			}
		}
	}

	/** Phoenix Ring: restores the wearer instead of letting them die. */
	private static void rebirth(class_3222 player) {
		class_3218 world = player.method_51469();
		// Health is set to method_6063, the value applyRingHearts clamps to, which includes the
		// ring-hearts bonus while a ring is worn.
		player.method_6033(player.method_6063());
		// Then three timed effects: field_5918 for 600 ticks, field_5924 at amplifier 1 for 200,
		// and field_5898 at amplifier 1 for 1200.
		player.method_6092(new class_1293(class_1294.field_5918, 600, 0, false, true, true));
		player.method_6092(new class_1293(class_1294.field_5924, 200, 1, false, true, true));
		player.method_6092(new class_1293(class_1294.field_5898, 1200, 1, false, true, true));
		double px = player.method_23317();
		double py = player.method_23318();
		double pz = player.method_23321();
		Vfx.play(world, px, py, pz, "minecraft:entity.blaze.shoot", 1.6F, 0.7F);
		Vfx.play(world, px, py, pz, "minecraft:item.totem.use", 1.0F, 1.2F);
		Vfx.dot(world, "minecraft:explosion_emitter", px, py + 1.0, pz, 1, 0.0, 0.0);
		Vfx.dome(world, "minecraft:flame", px, py, pz, 3.0, 7);
		Vfx.helix(world, "minecraft:flame", px, py, pz, 1.2, 3.2, 2.5, 34);
		Vfx.shockwave(world, "minecraft:lava", px, py + 0.2, pz, 4.0, 6);
		Vfx.linger(world, "minecraft:flame", px, py, pz, 2.0, 16, 4);
		player.method_7353(class_2561.method_43471("sellara.phoenix.rebirth")
				.method_27692(class_124.field_1065), false);
	}

	/** Poison Ring: doses everything in range and leaves a smoke cloud. */
	private static void plagueBurst(class_3222 player) {
		// At tier 2 or higher each victim is also passed to Awakened.infect.
		boolean plague = Awakened.tierOf(player, RingItem.RingType.POISON) >= 2;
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
			// Both effects use PLAGUE_AMPLIFIER 2 for PLAGUE_EFFECT_TICKS.
			victim.method_6092(new class_1293(class_1294.field_5899, PLAGUE_EFFECT_TICKS, PLAGUE_AMPLIFIER, false, true, true));
			victim.method_6092(new class_1293(class_1294.field_5909, PLAGUE_EFFECT_TICKS, PLAGUE_AMPLIFIER, false, true, true));
			if (plague) {
				Awakened.infect(victim, 3, player.method_5667());
			}
			caught++;
		}
		Vfx.play(world, x, y, z, "minecraft:entity.witch.throw", 1.4F, 0.6F);
		Vfx.play(world, x, y, z, "minecraft:entity.generic.extinguish_fire", 1.6F, 0.7F);
		Vfx.dome(world, "minecraft:witch", x, y, z, 3.0, 5);
		// Adds the cloud that tickPoisonClouds draws for the next 30 ticks; it is visual only and
		// doses nothing.
		POISON_CLOUDS.add(new PoisonCloud(world, x, y, z));
		player.method_7353(class_2561.method_43469("sellara.plague.used", caught)
				.method_27692(class_124.field_1077), true);
	}

	/**
	 * Handles slot 3: Flames at tier 2 or higher calls the meteor storm on Awakened's cooldown;
	 * Ghost arms the wither window; every other ring does nothing.
	 */
	private static void onThirdAbility(class_3222 player) {
		if (isSoulRipped(player)) {
			return;
		}
		RingItem.RingType type = equippedType(player);
		UUID id = player.method_5667();
		if (type == RingItem.RingType.FLAMES) {
			// The tier check comes before the cooldown, so a tier-1 press starts no cooldown.
			if (Awakened.tierOf(player, RingItem.RingType.FLAMES) < 2) {
				return;
			}
			if (isOnCooldown(player, METEOR_COOLDOWN, id, Awakened.meteorCooldown())) {
				return;
			}
			Awakened.meteorStorm(player);
			return;
		}
		if (type != RingItem.RingType.GHOST) {
			return;
		}
		if (isOnCooldown(player, WITHER_COOLDOWN, id, WITHER_COOLDOWN_TICKS)) {
			return;
		}
		// Stores the expiry 200 ticks ahead; consumeWitherWindow spends it on the next living
		// target struck.
		WITHER_WINDOW.put(id, serverTicks + WITHER_WINDOW_TICKS);
		player.method_51469().method_43128(null, player.method_23317(), player.method_23318(),
				player.method_23321(), class_3417.field_49784, class_3419.field_15248, 0.7F, 0.3F);
		player.method_7353(class_2561.method_43471("sellara.wither.armed")
				.method_27692(class_124.field_1063), true);
	}

	/**
	 * Same once-per-arming rule as consumePoisonWindow.
	 */
	private static boolean consumeWitherWindow(class_3222 player) {
		Long until = WITHER_WINDOW.get(player.method_5667());
		if (until != null && serverTicks < until) {
			WITHER_WINDOW.remove(player.method_5667());
			return true;
		}
		return false;
	}

	/** Flames Ring: burns and damages everything in range. */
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
			// Each victim takes NOVA_DAMAGE with a SEARING_BLAST source from the player, then
			// joins the flame set.
			victim.method_64397(world, RingDamage.of(world, RingDamage.SEARING_BLAST, player), NOVA_DAMAGE);
			ignite(victim);
			burned++;
		}
		Vfx.play(world, x, y, z, "minecraft:entity.generic.explode", 1.4F, 0.5F);
		Vfx.play(world, x, y, z, "minecraft:entity.blaze.shoot", 1.2F, 0.7F);
		Vfx.dot(world, "minecraft:explosion_emitter", x, y + 1.0, z, 1, 0.0, 0.0);
		Vfx.dome(world, "minecraft:flame", x, y, z, 5.0, 7);
		Vfx.shockwave(world, "minecraft:lava", x, y + 0.2, z, 5.0, 6);
		Vfx.linger(world, "minecraft:large_smoke", x, y, z, 4.0, 14, 4);
		player.method_7353(class_2561.method_43469("sellara.nova.used", burned)
				.method_27692(class_124.field_1065), true);
	}

	/**
	 * Tears the victim's soul loose: they are frozen in place, their
	 * temporary effects are stripped, and damage taken meanwhile is banked
	 * to be paid when the rip ends.
	 */
	private static void startSoulRip(class_3218 world, class_3222 ripper, class_3222 victim) {
		// The rip lasts RIP_DURATION_TICKS, counted down by tickSoulRip; the bank and source are
		// reset so an earlier rip's toll never carries over.
		victim.setAttached(SellaRa.SOUL_RIP_TICKS, RIP_DURATION_TICKS);
		victim.setAttached(SellaRa.SOUL_RIP_DAMAGE, 0.0F);
		victim.setAttached(SellaRa.SOUL_RIP_SOURCE, ripper.method_5667().toString());
		// tickSoulRip holds the victim at this anchor for the rip's duration.
		victim.setAttached(SellaRa.SOUL_RIP_ANCHOR, new GhostAnchor(
				world.method_27983().method_29177().toString(),
				victim.method_23317(), victim.method_23318(), victim.method_23321(),
				victim.method_36454(), victim.method_36455()));
		// Effects with method_48559 false are collected first and removed in a second loop, so the
		// collection from method_6026 is not changed while it is being read.
		List<class_6880<class_1291>> temporary = new ArrayList<>();
		for (class_1293 instance : victim.method_6026()) {
			if (!instance.method_48559()) {
				temporary.add(instance.method_5579());
			}
		}
		for (class_6880<class_1291> effect : temporary) {
			victim.method_6016(effect);
		}
		world.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(),
				class_3417.field_49784, class_3419.field_15248, 1.2F, 0.4F);
		Vfx.helix(world, "minecraft:soul", victim.method_23317(), victim.method_23318(), victim.method_23321(),
				0.7, 2.4, 2.5, 22);
		Vfx.dome(world, "minecraft:soul", victim.method_23317(), victim.method_23318(), victim.method_23321(), 1.6, 5);
		victim.method_7353(class_2561.method_43469("sellara.rip.victim", ripper.method_5476())
				.method_27692(class_124.field_1064), false);
		ripper.method_7353(class_2561.method_43469("sellara.rip.success", victim.method_5476())
				.method_27692(class_124.field_1076), true);
	}

	/**
	 * Called by tickPlayer in place of everything else while the rip runs; remaining is the value
	 * read this tick.
	 */
	private static void tickSoulRip(class_3222 victim, int remaining) {
		// Hold the victim at the spot where the rip began.
		GhostAnchor anchor = victim.getAttached(SellaRa.SOUL_RIP_ANCHOR);
		if (anchor != null) {
			// Velocity is zeroed every tick to keep the victim from building motion.
			victim.method_18800(0.0, 0.0, 0.0);
			victim.field_64356 = true;
			double dx = victim.method_23317() - anchor.x();
			double dy = victim.method_23318() - anchor.y();
			double dz = victim.method_23321() - anchor.z();
			// A drift of more than about 0.14 blocks (squared 0.02) is snapped back through the
			// network handler, keeping the victim's current rotation.
			if (dx * dx + dy * dy + dz * dz > 0.02) {
				victim.field_13987.method_14363(anchor.x(), anchor.y(), anchor.z(),
						victim.method_36454(), victim.method_36455());
			}
		}
		// Particles on every tenth remaining value: 40, 30, 20 and 10.
		if (remaining % 10 == 0) {
			class_3218 world = victim.method_51469();
			world.method_65096(class_2398.field_11205, victim.method_23317(), victim.method_23318() + 1.0,
					victim.method_23321(), 6, 0.3, 0.6, 0.3, 0.02);
		}
		// The call with 1 ends the rip instead of writing 0, so a 40-tick rip lasts exactly 40
		// calls.
		if (remaining <= 1) {
			endSoulRip(victim);
		} else {
			victim.setAttached(SellaRa.SOUL_RIP_TICKS, remaining - 1);
		}
	}

	/**
	 * Ends the rip and charges the banked damage. Without a totem in hand
	 * the toll never takes the victim below the soul-toll floor.
	 */
	private static void endSoulRip(class_3222 victim) {
		// The bank and source are read before everything is cleared; with SOUL_RIP_TICKS at 0 the
		// toll below is not banked again.
		Float owed = victim.getAttached(SellaRa.SOUL_RIP_DAMAGE);
		String ripperId = victim.getAttached(SellaRa.SOUL_RIP_SOURCE);
		victim.setAttached(SellaRa.SOUL_RIP_TICKS, 0);
		victim.setAttached(SellaRa.SOUL_RIP_DAMAGE, 0.0F);
		victim.removeAttached(SellaRa.SOUL_RIP_ANCHOR);
		victim.removeAttached(SellaRa.SOUL_RIP_SOURCE);
		class_3218 world = victim.method_51469();
		class_3222 ripper = null;
		// The ripper is looked up by the stored UUID string; if they are offline or the string
		// fails to parse, ripper stays null and the toll is still charged.
		if (ripperId != null) {
			try {
				ripper = world.method_8503().method_3760().method_14602(UUID.fromString(ripperId));
			} catch (IllegalArgumentException ignored) {
				ripper = null;
			}
		}
		world.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(),
				class_3417.field_49785, class_3419.field_15248, 1.0F, 0.6F);
		victim.method_7353(class_2561.method_43471("sellara.rip.returned")
				.method_27692(class_124.field_1064), false);
		if (owed == null || owed <= 0.0F) {
			return;
		}
		// A totem in either hand means the full toll is charged with no floor.
		boolean hasTotem = victim.method_6047().method_31574(class_1802.field_8288)
				|| victim.method_6079().method_31574(class_1802.field_8288);
		if (hasTotem) {
			victim.method_64397(world, RingDamage.of(world, RingDamage.SOUL_TOLL, ripper), owed);
			return;
		}
		// pool is health plus absorption. Example: 20 health, no absorption, floor 4: owing 10
		// (below 16) is charged in full; owing 18 charges 16 and leaves 4.
		float pool = victim.method_6032() + victim.method_6067();
		if (owed < pool - SOUL_TOLL_FLOOR) {
			victim.method_64397(world, RingDamage.of(world, RingDamage.SOUL_TOLL, ripper), owed);
			return;
		}
		// survivable is never negative; a victim already at or below the floor takes no damage
		// here.
		float survivable = Math.max(0.0F, pool - SOUL_TOLL_FLOOR);
		if (survivable > 0.0F) {
			victim.method_64397(world, RingDamage.of(world, RingDamage.SOUL_TOLL, ripper), survivable);
		}
		// If health is still above the floor after the charge, it is set to the floor exactly.
		if (victim.method_5805() && victim.method_6032() > SOUL_TOLL_FLOOR) {
			victim.method_6033(SOUL_TOLL_FLOOR);
		}
		victim.method_7353(class_2561.method_43471("sellara.rip.spared")
				.method_27692(class_124.field_1064), true);
	}

	/**
	 * Forgets every cooldown and window for the player, Phoenix and the armed strikes included,
	 * and zeroes the ghost recharge; LAST_RING and FORTUNE_RESTORE are untouched.
	 */
	public static void clearCooldowns(class_3222 player) {
		UUID id = player.method_5667();
		for (Map<UUID, Long> map : List.of(MOVE_COOLDOWN, DUPE_COOLDOWN, ENERGY_COOLDOWN, GHOST_TOGGLE,
				POISON_COOLDOWN, POISON_WINDOW, RIP_COOLDOWN, NOVA_COOLDOWN, WITHER_COOLDOWN, WITHER_WINDOW,
				PLAGUE_COOLDOWN, EXTRA_PRIMARY_COOLDOWN, EXTRA_SECONDARY_COOLDOWN, PHOENIX_COOLDOWN, METEOR_COOLDOWN,
				RIP_ARM, LAST_FIREBALL)) {
			map.remove(id);
		}
		player.setAttached(SellaRa.GHOST_RECHARGE, 0);
		for (int slot = 1; slot <= 6; slot++) {
			notifyCooldown(player, slot, 0);
		}
	}

	/** True if another player, or a pet owned by another player, caused
	 *  the death. */
	private static boolean isPlayerCaused(class_1282 source, class_3218 world, class_3222 victim) {
		// Any direct player killer other than the victim counts.
		class_1297 cause = source.method_5529();
		if (cause instanceof class_1657 && cause != victim) {
			return true;
		}
		// For a pet, the owner is resolved from method_66287 through class_10583.method_73301; a
		// self-owned pet or an owner that does not resolve to a player does not count.
		if (cause instanceof class_1321 pet) {
			class_1309 owner = class_10583.method_73301(pet.method_66287(), world);
			return owner instanceof class_1657
					&& owner != victim;
		}
		return false;
	}

	/** Announces each ring or the hammer the first time a player carries it. */
	private static void scanForFinds(MinecraftServer server, class_3222 player) {
		// announced is read once and updated stays null until something new turns up, so the
		// attachment is written only when there is news.
		List<String> announced = player.getAttachedOrElse(
				SellaRa.FOUND_ANNOUNCED, List.of());
		List<String> updated = null;
		class_1661 inventory = player.method_31548();
		for (int i = 0; i < inventory.method_5439(); i++) {
			updated = maybeAnnounce(server, player, inventory.method_5438(i), announced, updated);
		}
		// The equipped ring is checked after the inventory, so a ring that is worn but not carried
		// is announced too.
		updated = maybeAnnounce(server, player, SellaRa.getEquippedRing(player),
				announced, updated);
		if (updated != null) {
			player.setAttached(SellaRa.FOUND_ANNOUNCED, updated);
		}
	}

	/**
	 * Returns the list to carry forward: unchanged for empty stacks, other items and ids already
	 * seen, or else a copy of announced with the new id added. Checking updated too stops a second
	 * stack of the same item in one scan from announcing twice.
	 */
	private static List<String> maybeAnnounce(MinecraftServer server, class_3222 player,
			class_1799 stack, List<String> announced, List<String> updated) {
		if (stack.method_7960()) {
			return updated;
		}
		class_1792 item = stack.method_7909();
		if (!(item instanceof RingItem) && item != RingItems.MIGHTY_HAMMER) {
			return updated;
		}
		// Identity is the item's registry id, so each ring item or the hammer is announced once
		// per player.
		String id = class_7923.field_41178.method_10221(item).toString();
		if (announced.contains(id) || (updated != null && updated.contains(id))) {
			return updated;
		}
		if (updated == null) {
			updated = new ArrayList<>(announced);
		}
		updated.add(id);
		server.method_3760().method_43514(class_2561.method_43469(
				"sellara.found", player.method_5476(), item.method_63680())
				.method_27692(class_124.field_1065), false);
		return updated;
	}

// ==================== TICK LOOP ===================================

    /** The slot whose ability is running, so cooldowns reach the right HUD slot. */
    private static int currentAbilitySlot = 0;

	/** Plays the note for this ring and ability slot. */
	private static void speak(class_3222 player, byte slot) {
		// Sound wearers, players without a ring and slots outside 1 to 6 get no note; other rings
		// play only for slots their tier unlocks.
		RingItem.RingType type = typeOf(player);
		if (type == null || type == RingItem.RingType.SOUND) {
			return;
		}
		if (slot < 1 || slot > 6) {
			return;
		}
		if (!hasAbility(player, type, slot)) {
			return;
		}
		// The note is the ring's base plus slot minus 1, capped at 24; a base of 20 with slot 6
		// gives min(24, 25) = 24.
		int note = Math.min(24, Megalovania.noteFor(type) + (slot - 1));
		Megalovania.stab(player.method_51469().method_8503(), player,
				note, Megalovania.isPlaying());
	}

    /** The player's tier for the given ring; 1 unless the ring has awakenings. */
	public static int tierOf(class_3222 player, RingItem.RingType type) {
		// Sauron, Sound and Ore keep their own tiers, rings Awakened handles use its tier, and
		// every other ring is tier 1.
		if (type == RingItem.RingType.SAURON) {
			return Sauron.tierOf(player);
		}
		if (type == RingItem.RingType.SOUND) {
			return SoundRing.tierOf(player);
		}
		if (type == RingItem.RingType.ORE) {
			return oreTierOf(player);
		}
		if (Awakened.handles(type)) {
			return Awakened.tierOf(player, type);
		}
		return 1;
	}

	/**
	 * True if any ability listed for this ring at the player's current tier sits in the slot.
	 */
	private static boolean hasAbility(class_3222 player, RingItem.RingType type, int slot) {
		for (RingAbilities.Ability ability : RingAbilities.forRing(type, tierOf(player, type))) {
			if (ability.slot() == slot) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The shared cooldown gate. While the cooldown runs it tells the player
	 * the time left and returns true; otherwise it starts the cooldown,
	 * reports it to the HUD and returns false.
	 */
	private static boolean isOnCooldown(class_3222 player, Map<UUID, Long> cooldowns,
			UUID id, int durationTicks) {
		// Example: started at tick 100, duration 400, pressed at tick 300: 200 ticks remain, shown
		// as 0:10, and the stored tick is not refreshed. At tick 500 the gap equals 400, so the
		// gate opens and 500 is stored.
		Long last = cooldowns.get(id);
		if (last != null && serverTicks - last < durationTicks) {
			int remaining = (int) (durationTicks - (serverTicks - last));
			player.method_7353(class_2561.method_43469(
					"sellara.ability.cooldown.time", formatSeconds(remaining))
					.method_27692(class_124.field_1080), true);
			return true;
		}
		cooldowns.put(id, serverTicks);
		// Outside a key press currentAbilitySlot is 0, so no HUD message is sent.
		notifyCooldown(player, currentAbilitySlot, durationTicks);
		return false;
	}

    /** Ore ring tier: 1 until awakened. */
    public static int oreTierOf(class_3222 player) {
        // No attachment means tier 1; awakenOre sets 2.
        Integer tier = player.getAttached(SellaRa.ORE_TIER);
        return tier == null ? 1 : tier;
    }

	/**
	 * Passed whole to Awakening.takeAll by awakenOre.
	 */
	public static final String[] ORE_V2_MATERIALS = {
			"minecraft:netherite_ingot", "minecraft:netherite_ingot", "minecraft:netherite_ingot",
			"minecraft:netherite_ingot", "minecraft:netherite_ingot", "minecraft:netherite_ingot",
			"minecraft:netherite_ingot", "minecraft:netherite_ingot", "minecraft:netherite_ingot",
			"minecraft:netherite_ingot"};

    public static void awakenOre(class_3222 player) {
		// Nothing changes unless takeAll returns true.
		if (!Awakening.takeAll(player, ORE_V2_MATERIALS)) {
            return;
        }
        // Tier 2 is what lets isDupeAllowed pass non-empty bundles.
        player.setAttached(SellaRa.ORE_TIER, 2);
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        Vfx.helix(world, "minecraft:electric_spark", x, y, z, 1.0, 2.6, 3.0, 30);
        Vfx.shockwave(world, "minecraft:crit", x, y + 0.1, z, 4.0, 6);
        Vfx.dot(world, "minecraft:explosion_emitter", x, y + 1.0, z, 1, 0.0, 0.0);
        Vfx.play(world, x, y, z, "minecraft:block.anvil.use", 1.0F, 0.6F);
        Vfx.linger(world, "minecraft:glow", x, y, z, 2.0, 10, 3);
        world.method_8503().method_3760().method_43514(class_2561.method_43469(
                        "sellara.ore.awakened", player.method_5476())
                .method_27695(class_124.field_1060, class_124.field_1067), false);
    }

    /** Whether the Ore Ring may copy this stack. Rings, the hammer, a few
     *  specific items and filled containers never copy; non-empty bundles
     *  need the awakened ring and copyable contents. */
	private static boolean isDupeAllowed(class_1799 stack, int tier) {
		class_1792 item = stack.method_7909();
		if (item instanceof RingItem || item == RingItems.MIGHTY_HAMMER) {
			return false;
		}
		// Any stack carrying field_50072 is refused.
		if (stack.method_57826(class_9334.field_50072)) {
			return false;
		}
        if (item == class_1802.field_8137
                || item == class_1802.field_8668
                || item == class_1802.field_22020
                || item == class_1802.field_22018
                || item == class_1802.field_22021
                || item == class_1802.field_22019) {
            return false;
        }
        // field_8598 and any stack with field_49643 are refused.
        if (item == class_1802.field_8598 || stack.method_57826(class_9334.field_49643)) {
            return false;
        }
        // A container component whose stream yields at least one stack is refused; an empty one
        // passes.
        class_9288 container = stack.method_58694(class_9334.field_49622);
        if (container != null && container.method_59712().findAny().isPresent()) {
            return false;
        }
        class_9276 bundle = stack.method_58694(class_9334.field_49650);
        // A non-empty bundle needs tier 2 and contents that pass; an empty bundle passes at any
        // tier.
        if (bundle != null && !bundle.method_57429()) {
			if (tier < 2) {
				return false;
			}
			return contentsAreCopyable(bundle);
		}
		return true;
	}

	/**
	 * Checks each non-empty content at tier 1, so one refused item refuses the whole bundle, and a
	 * non-empty bundle nested inside is always refused.
	 */
	private static boolean contentsAreCopyable(class_9276 bundle) {
		for (class_1799 content : bundle.method_57421()) {
			if (!content.method_7960() && !isDupeAllowed(content, 1)) {
				return false;
			}
		}
		return true;
	}

	// ==================== ACTIVE-SLOT PAYLOADS =========================

    /** A wearer pressed an ability key. */
	public static void onAbilitySlot(class_3222 player, byte slot, boolean shift) {
		// A Sauron-locked player gets only the message; even the Awakening slots 7 and 8 are
		// blocked.
		if (Sauron.isRingLocked(player)) {
			player.method_7353(class_2561.method_43471("sellara.sauron.locked")
					.method_27692(class_124.field_1061), true);
		return;
		}
		// Slots 7 and 8 are the Awakening: one opens its screen, the other
		// performs it.
		if (slot == 7) {
			Awakening.openScreen(player);
			return;
		}
		if (slot == 8) {
			Awakening.perform(player);
			return;
		}
		// Ability presses also play the ring's note.
		speak(player, slot);
		// Ring-specific handlers claim their own slots first.
		if (Sauron.onAbility(player, slot, shift)) {
            return;
        }
		// Each handler returns true when it takes the slot and the first to do so ends the chain,
		// so this order decides which one wins a shared slot.
		if (DragonRing.onAbility(player, slot, shift)) {
			return;
		}
		if (ExtraRings.onAbility(player, slot, shift)) {
			return;
		}
		if (VillagerRing.onAbility(player, slot, shift)) {
			return;
		}
		if (SoundRing.onAbility(player, slot, shift)) {
			return;
		}
		if (NewRings.onAbility(player, slot, shift)) {
			return;
		}
		// Set only for the fallback handlers, so their isOnCooldown calls report to this slot.
		currentAbilitySlot = slot;
		try {
			switch (slot) {
				case 1 -> onAbility(player);
				case 2 -> onSecondaryAbility(player);
				case 3 -> onThirdAbility(player);
				default -> {
				}
			}
        } finally {
            // Reset in finally so even a thrown exception leaves 0 for calls outside a key press.
            currentAbilitySlot = 0;
        }
    }

// ==================== COOLDOWN DISPLAY ============================

	/** Sends an ability cooldown to the client's HUD; nothing for slot 0 or
	 *  a zero cooldown. */
	private static void notifyCooldown(class_3222 player, int slot, int ticks) {
		// Slot 0 means no key press is running; a cooldown of 0 or less is not sent either.
		if (slot <= 0 || ticks <= 0) {
			return;
		}
		// The slot is narrowed to a byte for the payload.
		ServerPlayNetworking.send(player, new CooldownPayload((byte) slot, ticks));
	}

	// ==================== RING HEARTS ================================

	/** Looks up the max-health attribute once. */
	private static class_6880 maxHealthAttribute() {
		// A failed lookup leaves null, so the next call tries again.
		if (maxHealthAttribute == null) {
			maxHealthAttribute = class_7923.field_41190.method_10223(
					class_2960.method_60654("minecraft:max_health")).orElse(null);
		}
		return maxHealthAttribute;
	}

	/**
	 * Adds the ring's bonus health while a ring is worn. On removal the
	 * bonus goes and health is clamped to the new maximum.
	 */
	private static void applyRingHearts(class_3222 player, boolean equipped) {
		// Called each tick with true while a ring is worn, and with false from onUnequip when one
		// comes off.
		class_6880 attribute = maxHealthAttribute();
		if (attribute == null) {
			return;
		}
		class_1324 instance = player.method_5996(attribute);
		if (instance == null) {
			return;
		}
		if (equipped) {
			// The method_6196 check keeps the modifier from being added a second time.
			if (!instance.method_6196(RING_HEARTS_MODIFIER_ID)) {
				instance.method_26835(new class_1322(RING_HEARTS_MODIFIER_ID,
						RING_BONUS_HEALTH, class_1322.class_1323.field_6328));
			}
		} else if (instance.method_6196(RING_HEARTS_MODIFIER_ID)) {
			instance.method_6200(RING_HEARTS_MODIFIER_ID);
			// Example: with 30 health and a maximum of 20 after removal, health is set to 20.
			if (player.method_6032() > player.method_6063()) {
				player.method_6033(player.method_6063());
			}
		}
	}

	private static String formatSeconds(int ticks) {
		// Rounds up to whole seconds: 1 or 20 ticks show 0:01, 21 shows 0:02, and 2400 shows 2:00.
		int seconds = (ticks + 19) / 20;
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}
}
