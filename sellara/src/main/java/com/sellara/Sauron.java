/*
 * Runs a ring's powers on the server from a single tick counter and static maps keyed by UUID.
 * init registers one end-of-tick handler that advances `ticks` and runs the passes for Eye
 * spectating, wraith packs, disguises, burning and phasing. It also registers damage, death,
 * attack and item-use callbacks that read and write the same maps. onAbility routes key presses by
 * slot to the individual powers, each gated by onCooldown, which stamps the current tick and sends
 * the client a CooldownPayload. Every timer (cooldowns, ruling window, ring lock, the master-hit
 * grace) is compared against `ticks`, so all of them depend on init having registered its tick
 * handler.
 */
package com.sellara;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1674;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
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
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Powers of the Ring of Sauron: the Eye, the Ringwraiths, Hellflame, Shapeshift, Ring Ruling
 * and, once awakened as the Dark Lord, "I am the Dark Lord". From tier 3 on, the ring defers to
 * {@link Morgoth}.
 */
public final class Sauron {
    /**
     * Cooldowns are in server ticks as counted by `ticks`; onCooldown compares the elapsed ticks
     * against them, so 700 ticks at 20 per second gives the 35 s noted.
     */
    public static final int EYE_COOLDOWN = 700;        // 35 s
    public static final int SUMMON_COOLDOWN = 900;     // 45 s
    public static final int HELLFLAME_COOLDOWN = 600;  // 30 s
    public static final int SHAPESHIFT_COOLDOWN = 500; // 25 s
    public static final int RULE_COOLDOWN = 600;       // 30 s

    /**
     * Pack size raised by darkSummon below tier 2; from tier 2 it uses AWAKENED_WRAITH_COUNT
     * instead.
     */
    private static final int WRAITH_COUNT = 4;
    private static final int RULE_WINDOW_TICKS = 200;  // 10 s to land the ruling hit
    private static final int RULE_LOCK_TICKS = 200;    // the ruling lasts 10 s
    /**
     * Compared in the second ALLOW_DAMAGE hook against the tick stored in MASTER_HIT: a master hit
     * at tick 1000 leaves their wraiths open to damage through tick 1100 inclusive.
     */
    private static final int MASTER_HIT_GRACE = 100;   // wraiths are vulnerable for 5 s after their master is hurt

    /**
     * Passed to buff as the max_health and attack_damage modifier values for wraiths raised with
     * dark set to false.
     */
    private static final float WRAITH_HEALTH = 40f;
    private static final float WRAITH_DAMAGE = 8f;
    private static final float AWAKENED_WRAITH_DAMAGE = 13f;
    /**
     * Seconds of weakness and slowness the first AFTER_DAMAGE hook gives to anything a pack member
     * damages.
     */
    private static final int WRAITH_CURSE_SECONDS = 6;

    /**
     * Read only by summonBoss, for the single boss it spawns.
     */
    private static final float BOSS_HEALTH = 200f;
    private static final float BOSS_DAMAGE = 20f;
    /**
     * Hellflame values below tier 2; from tier 2 hellflame uses DARK_HELLFLAME_DAMAGE and
     * DARK_HELLFLAME_AOE instead.
     */
    private static final float HELLFLAME_DAMAGE = 18f;
    private static final double HELLFLAME_AOE = 7.0;
    /**
     * 6000 ticks at 20 per second is the 5 minutes; DARK_LORD_RADIUS is the radius of the
     * livingWithin sphere in iAmTheDarkLord.
     */
    private static final int DARK_LORD_COOLDOWN = 6000; // 5 minutes
    private static final double DARK_LORD_RADIUS = 50.0;

    /**
     * raiseWraiths adds to any pack already standing, so the 10 raised by iAmTheDarkLord come on
     * top of the 5 a tier-2 darkSummon may have raised.
     */
    private static final int AWAKENED_WRAITH_COUNT = 5;
    private static final int DARK_LORD_WRAITH_COUNT = 10;
    /**
     * AWAKENED_HEALTH is the max_health value raiseWraiths passes to buff when dark is true.
     */
    private static final float AWAKENED_HEALTH = 70f;
    private static final float AWAKENED_DAMAGE = 22f;

    private static final float DARK_HELLFLAME_DAMAGE = 30f;
    private static final double DARK_HELLFLAME_AOE = 11.0;

    /**
     * Modifier ids: setAttribute removes the modifier with the same id before adding one, so
     * applying again replaces it. WRAITH_HEALTH_ID is also reused for the scale modifier in
     * empower and werewolf; each attribute keeps its own modifiers.
     */
    private static final class_2960 WRAITH_HEALTH_ID =
            class_2960.method_60655("sellara", "wraith_health");
    private static final class_2960 WRAITH_DAMAGE_ID =
            class_2960.method_60655("sellara", "wraith_damage");
    private static final class_2960 WRAITH_KNOCKBACK_ID =
            class_2960.method_60655("sellara", "wraith_knockback");
    private static final class_2960 WRAITH_FOLLOW_ID =
            class_2960.method_60655("sellara", "wraith_follow");
    private static final class_2960 WRAITH_ARMOR_ID =
            class_2960.method_60655("sellara", "wraith_armor");
    private static final class_2960 WRAITH_TOUGHNESS_ID =
            class_2960.method_60655("sellara", "wraith_toughness");

    /** Viewer -> target they are spying through. */
    private static final Map<UUID, UUID> SPECTATING = new HashMap<>();
    /** Master -> the Nazgûl they have summoned. */
    private static final Map<UUID, Set<UUID>> WRAITHS = new HashMap<>();
    /** What a master's wraiths do. */
    public enum Mode { PROTECT, FOLLOW, HUNT }

    /**
     * Master -> chosen pack mode; modeOf treats a missing entry as PROTECT.
     */
    private static final Map<UUID, Mode> WRAITH_MODE = new HashMap<>();
    /**
     * Master -> prey picked when cycling into HUNT; focusFor reads it only while the mode is HUNT
     * and the prey is online and is not the master.
     */
    private static final Map<UUID, UUID> HUNT_TARGET = new HashMap<>();
    /** Master -> the last tick they took damage. */
    private static final Map<UUID, Long> MASTER_HIT = new HashMap<>();
    /** Master -> damage they have taken since their wraiths were summoned. */
    private static final Map<UUID, Float> DAMAGE_SINCE_SUMMON = new HashMap<>();
    /**
     * Threshold for DAMAGE_SINCE_SUMMON: hits of 2 then 3 break the pack on the second hit, since
     * 2 + 3 reaches 5.
     */
    private static final float WRAITH_BREAK_DAMAGE = 5f;
    /**
     * Master -> last living entity that damaged them; focusFor drops the entry once that entity
     * fails method_5805 or is farther than 48 blocks.
     */
    private static final Map<UUID, class_1309> MASTER_ATTACKER = new HashMap<>();
    /**
     * Radius of the livingWithin sphere focusFor searches for the nearest hostile.
     */
    private static final int GUARD_RADIUS = 24;

    /** Player -> tick until which their next Sauron swing rules. */
    private static final Map<UUID, Long> RULE_ARMED = new HashMap<>();
    /** Player -> tick until which their Ring Power is barred. */
    private static final Map<UUID, Long> RING_LOCK = new HashMap<>();
    /**
     * Player -> the puppet entity worn as a disguise; tickDisguises moves it onto its wearer each
     * tick and discards it if the wearer leaves.
     */
    private static final Map<UUID, class_1297> DISGUISE = new HashMap<>();
    /**
     * Keys are name-based UUIDs built from the player UUID, ":sauron:" and the slot, so each slot
     * has its own stamp; the value is the tick the ability last fired.
     */
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();
    /** UUIDs of the Dark Lord's bosses — a slain one drops the core. */
    private static final Set<UUID> BOSSES = new HashSet<>();
    /** Awakened wraiths that step through walls toward their target. */
    private static final Set<UUID> PHASING = new HashSet<>();
    /** Entities set ablaze by Hellflame or black fire. */
    private static final Set<class_1309> BURNING = Collections.newSetFromMap(new WeakHashMap<>());
    /** Those burning with the Dark Lord's fire — only a Golden Apple douses them. */
    private static final Set<class_1309> DARK_FIRE = Collections.newSetFromMap(new WeakHashMap<>());
    /** Fireballs thrown by the awakened Dark Lord. */
    private static final Set<UUID> DARK_BALLS = new HashSet<>();

    /**
     * Shared clock for every timer here, advanced once per server tick by init's handler. It
     * starts at zero when the class loads and does not follow world time.
     */
    private static long ticks = 0L;

    /**
     * Holds only static state and helpers; the private constructor keeps it from being
     * instantiated.
     */
    private Sauron() {}

    /**
     * Meant to run once; a second call would register every handler again, so `ticks` would
     * advance twice per server tick and each hook would fire twice.
     */
    public static void init() {
        // The passes run in a fixed order after `ticks` is advanced, so each pass sees the new
        // tick value.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ticks++;
            tickEyes(server);
            tickWraiths(server);
            tickDisguises(server);
            tickBurning(server);
            tickPhasing(server);
            // The awakened Dark Lord keeps his passive effects while he holds the ring.
            for (class_3222 player : server.method_3760().method_14571())
                if (RingPowers.typeOf(player) == RingItem.RingType.SAURON
                        && tierOf(player) >= 2) darkLordPassive(player);
        });

        // A master's own wraiths cannot hurt them.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // masterOf only names a master while the attacker is still listed in that master's
            // live pack, so a dismissed wraith loses this protection.
            class_1297 attacker = source.method_5529();
            if (entity instanceof class_3222
                    && attacker instanceof class_1309 living) {
                UUID master = masterOf(living);
                // Returning false vetoes the damage; every other case lets it through.
                if (master != null && master.equals(entity.method_5667())) return false;
            }
            return true;
        });

        // Wraiths can only be hurt shortly after their master has taken damage.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // masterOf returns null for anything not in a live pack, so ordinary entities are
            // never affected by this hook.
            UUID master = masterOf(entity);
            if (master == null) return true; // not a wraith
            Long hit = MASTER_HIT.get(master);
            // A master who has never been hurt has no MASTER_HIT entry, so until then their
            // wraiths cannot take damage at all.
            return hit != null && ticks - hit <= MASTER_HIT_GRACE;
        });

        // A wraith's hit weakens and slows its victim.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, base, damage, blocked) -> {
            class_1297 attacker = source.method_5529();
            // Only hits whose source entity is a class_1309 can come from a wraith; other sources
            // skip the curse.
            if (attacker instanceof class_1309 livingAttacker) {
                UUID master = masterOf(livingAttacker);
                if (master != null) {
                    // Both effects last WRAITH_CURSE_SECONDS at level 0 and are given again on
                    // each hit, so repeated hits keep refreshing them.
                    Effects.give(entity, "weakness", WRAITH_CURSE_SECONDS, 0);
                    Effects.give(entity, "slowness", WRAITH_CURSE_SECONDS, 0);
                    // Mark the victim with smoke.
                    if (entity.method_73183() instanceof class_3218 sw)
                        Vfx.mark(sw, "minecraft:smoke", entity, 6);
                    return;
                }
            }
        });

        // A hurt player loses the Eye and the disguise; their wraiths remember the attacker.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, base, damage, blocked) -> {
            // Only class_3222 entities go past here; damage to anything else leaves the Eye,
            // disguises and packs untouched.
            if (!(entity instanceof class_3222 player)) return;
            // Passing true selects the eye_broken message; both calls below do nothing when the
            // player is not spectating or disguised.
            stopSpectating(player, true);
            stopDisguise(player);
            // Stamped for every hurt player, with or without a pack, which opens the grace window
            // checked by the second ALLOW_DAMAGE hook.
            MASTER_HIT.put(player.method_5667(), ticks);
            // The wraiths know who struck their master.
            class_1297 hitBy = source.method_5529();
            // Self-inflicted damage is excluded so a master is never recorded as their own
            // attacker.
            if (hitBy instanceof class_1309 attackerLiving && attackerLiving != player)
                MASTER_ATTACKER.put(player.method_5667(), attackerLiving);
            // The pack breaks once the master has taken enough damage.
            Set<UUID> pack = WRAITHS.get(player.method_5667());
            if (pack != null && !pack.isEmpty()) {
                // The running total counts only damage taken while a pack stands: 3 damage on a
                // fresh pack stores 3, and a later 2 reaches 5 and breaks it.
                float taken = DAMAGE_SINCE_SUMMON.getOrDefault(player.method_5667(), 0f) + damage;
                // dismissWraiths also removes the DAMAGE_SINCE_SUMMON entry, and raiseWraiths
                // resets it to 0, so each new pack starts a fresh count.
                if (taken >= WRAITH_BREAK_DAMAGE) dismissWraiths(player, "sellara.sauron.wraiths_broken");
                else DAMAGE_SINCE_SUMMON.put(player.method_5667(), taken);
            }
        });

        // Each unique PLAYER slain counts toward calling the Awakened Wraith.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only kills whose source entity is a class_3222 count; indirect deaths with no such
            // source are ignored.
            class_1297 src = source.method_5529();
            if (!(src instanceof class_3222 killer)) return;
            if (!(entity instanceof class_3222 victim)) return;
            if (killer == victim) return;
            if (RingPowers.typeOf(killer) != RingItem.RingType.SAURON) return;
            // The attachment holds victim UUID strings; a missing one becomes an immutable empty
            // list, which is why the list is copied before appending.
            List<String> counted = killer.getAttached(SellaRa.SAURON_KILLS);
            if (counted == null) counted = List.of();
            String id = victim.method_5667().toString();
            // A repeat kill of the same victim leaves the count unchanged and sends no progress
            // message.
            if (counted.contains(id)) return; // the same soul counts once
            java.util.ArrayList<String> next = new java.util.ArrayList<>(counted);
            next.add(id);
            killer.setAttached(SellaRa.SAURON_KILLS, next);
            killer.method_7353(class_2561.method_43469("sellara.sauron.kill_progress",
                    next.size()).method_27692(class_124.field_1064), false);
            // Called after every new unique kill; maybeCallWraith decides whether the threshold
            // and other conditions are met.
            maybeCallWraith(killer);
        });

        // Slain wardens are the other path to the Awakened Wraith (awakened players skip it).
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            class_1297 src = source.method_5529();
            if (!(src instanceof class_3222 killer)) return;
            if (RingPowers.typeOf(killer) != RingItem.RingType.SAURON) return;
            // The entity type is compared by its registry id string, so only the exact
            // "minecraft:warden" type counts.
            class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
            if (id == null || !id.toString().equals("minecraft:warden")) return;
            // At tier 2 or above the kill is not counted and the stored warden total stays as it
            // was.
            if (tierOf(killer) >= 2) return; // past the quest's need
            int count = wardenKills(killer) + 1;
            killer.setAttached(SellaRa.SAURON_WARDENS, count);
            killer.method_7353(class_2561.method_43469("sellara.sauron.warden_progress", count)
                    .method_27692(class_124.field_1075), false);
            maybeCallWraith(killer);
        });

        // A slain boss wraith drops Dark Cores and is announced to everyone.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // remove returns false for anything not in BOSSES, so this both filters and
            // unregisters in one step, and a second death event for the same UUID drops nothing.
            if (!BOSSES.remove(entity.method_5667())) return;
            if (!(entity.method_73183() instanceof class_3218 world)) return;
            class_1297 src = source.method_5529();
            // WRAITH_SLAIN is set only when the killing source is a class_3222; once set,
            // maybeCallWraith stops summoning for that player.
            if (src instanceof class_3222 slayer)
                slayer.setAttached(SellaRa.WRAITH_SLAIN, true);
            // A single stack of 8 cores is spawned half a block above the boss; if the item id
            // does not resolve, the announcement still goes out.
            class_1792 core = item("sellara:dark_core");
            if (core != null) {
                class_1542 drop = new class_1542(world, entity.method_23317(), entity.method_23318() + 0.5,
                        entity.method_23321(), new class_1799(core, 8));
                world.method_8649(drop);
            }
            world.method_8503().method_3760().method_43514(
                    class_2561.method_43471("sellara.sauron.wraith_slain")
                            .method_27695(class_124.field_1064, class_124.field_1067), false);
        });

        // An armed Ring Ruling turns the next hit on a player into a ring lock.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            // Every path returns class_1269.field_5811, so this hook never changes the result of
            // the attack; it only adds the ring lock as a side effect.
            if (!(world instanceof class_3218)
                    || !(player instanceof class_3222 ruler)) return class_1269.field_5811;
            if (RingPowers.typeOf(ruler) != RingItem.RingType.SAURON) return class_1269.field_5811;
            if (!(entity instanceof class_3222 victim)) return class_1269.field_5811;
            Long armed = RULE_ARMED.get(ruler.method_5667());
            // An expired entry is left in RULE_ARMED; the ticks < armed test ignores it and the
            // next arming overwrites it. A hit within the window consumes it, so one arming locks
            // one victim.
            if (armed != null && ticks < armed) {
                RULE_ARMED.remove(ruler.method_5667());
                lockRing(ruler, victim);
                return class_1269.field_5811;
            }
            return class_1269.field_5811;
        });

        // The Dark Lord's fire: use a golden apple to put it out.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (!(world instanceof class_3218)
                    || !(player instanceof class_3222 who)) return class_1269.field_5811;
            // Only players in DARK_FIRE go further; anyone else keeps the normal item use.
            if (!DARK_FIRE.contains(who)) return class_1269.field_5811;
            class_1799 held = who.method_5998(hand);
            class_1792 golden = item("minecraft:golden_apple");
            class_1792 notch = item("minecraft:enchanted_golden_apple");
            // Either apple counts; anything else in that hand passes through untouched.
            if (!held.method_31574(golden) && !held.method_31574(notch)) return class_1269.field_5811;
            // One apple is taken; the entity is dropped from both fire sets and its fire counter,
            // the one ignite fills, is set to 0 so tickBurning cannot refill it.
            held.method_7934(1);
            DARK_FIRE.remove(who);
            BURNING.remove(who);
            who.method_20803(0);
            who.method_7353(class_2561.method_43471("sellara.sauron.doused")
                    .method_27692(class_124.field_1060), true);
            // field_5814 is returned only when an apple was spent, unlike the field_5811
            // pass-through paths above.
            return class_1269.field_5814;
        });

        // The Dark Crystal: with it in hand, the Awakened Wraith is called forth.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (!(world instanceof class_3218)
                    || !(player instanceof class_3222 caller)) return class_1269.field_5811;
            class_1799 held = caller.method_5998(hand);
            class_1792 crystal = item("sellara:dark_crystal");
            // Any use of another item, or an unresolved crystal id, passes through unchanged.
            if (crystal == null || !held.method_31574(crystal)) return class_1269.field_5811;
            // Any ring type is accepted here, not only Sauron's; with none, the crystal is kept
            // and the use still returns field_5814.
            if (RingPowers.typeOf(caller) == null) {
                caller.method_7353(class_2561.method_43471("sellara.sauron.need_ring")
                        .method_27692(class_124.field_1061), true);
                return class_1269.field_5814;
            }
            // The crystal is spent before the boss is spawned, and WRAITH_SUMMONED is set so the
            // quest path in maybeCallWraith will not summon a second boss.
            held.method_7971(1);
            caller.setAttached(SellaRa.WRAITH_SUMMONED, true);
            summonBoss(caller);
            return class_1269.field_5814;
        });
    }

    /** 1 by default, 2 once awakened as the Dark Lord; from 3 on the ring defers to Morgoth. */
    public static int tierOf(class_3222 player) {
        // A missing attachment reads as tier 1, so a player who has never been awakened is treated
        // as tier 1.
        Integer tier = player.getAttached(SellaRa.SAURON_TIER);
        return tier == null ? 1 : tier;
    }

    public static int uniqueKills(class_3222 player) {
        // Size of the stored unique-victim list, 0 when the attachment is absent.
        List<String> counted = player.getAttached(SellaRa.SAURON_KILLS);
        return counted == null ? 0 : counted.size();
    }

    public static int wardenKills(class_3222 player) {
        // Stored warden total, 0 when the attachment is absent.
        Integer count = player.getAttached(SellaRa.SAURON_WARDENS);
        return count == null ? 0 : count;
    }

    /** Either branch of the Ringwraith quest — 5 unique players or 5 wardens. */
    public static boolean questComplete(class_3222 player) {
        // Either count alone is enough: 5 unique players with 0 wardens completes it, as do 5
        // wardens with no player kills.
        return uniqueKills(player) >= 5 || wardenKills(player) >= 5;
    }

    /** Calls the Awakened Wraith the first time either branch of the quest is met. */
    private static void maybeCallWraith(class_3222 player) {
        // The gates run in order: past tier 1, already slew a boss, quest not yet met, or a boss
        // already summoned; any one of them stops the call.
        if (tierOf(player) >= 2) return;   // past the quest
        if (hasSlainWraith(player)) return;
        if (!questComplete(player)) return;
        Boolean already = player.getAttached(SellaRa.WRAITH_SUMMONED);
        if (already != null && already) return;
        // The flag is set before summonBoss runs, so the next counted kill sees it even if the
        // spawn fails.
        player.setAttached(SellaRa.WRAITH_SUMMONED, true);
        summonBoss(player);
    }

    public static boolean hasSlainWraith(class_3222 player) {
        // A missing attachment counts as not slain.
        Boolean slain = player.getAttached(SellaRa.WRAITH_SLAIN);
        return slain != null && slain;
    }

    /** Raises the player to tier 2, the Dark Lord, and announces it to the server. */
    public static void awaken(class_3222 player) {
        // The tier is set to 2 without reading the current value, so calling this on a tier-3
        // player puts them back at tier 2.
        player.setAttached(SellaRa.SAURON_TIER, 2);
        class_3218 world = player.method_51469();
        world.method_65096(class_2398.field_11221,
                player.method_23317(), player.method_23318() + 1, player.method_23321(), 1, 0, 0, 0, 0);
        world.method_8503().method_3760().method_43514(
                class_2561.method_43469("sellara.sauron.dark_lord", player.method_5476())
                        .method_27695(class_124.field_1061, class_124.field_1067), false);
    }

    /** Dispatches the six-key power; returns true if it consumed the press. */
    public static boolean onAbility(class_3222 player, int slot, boolean shift) {
        // false tells the caller the press was not used, so another ring type's handler may take
        // it.
        if (RingPowers.typeOf(player) != RingItem.RingType.SAURON) return false;
        // From tier 3 on, Morgoth's powers take over.
        if (tierOf(player) >= 3) return Morgoth.onAbility(player, slot, shift);
        switch (slot) {
            case 1 -> {
                // Shift opens the target picker; a plain press lets eyeOfSauron pick the nearest
                // other player, or end spectating if it is already on.
                if (shift) openEyePicker(player);
                else eyeOfSauron(player, null);
            }
            case 2 -> {
                if (shift) cycleMode(player);
                else {
                    // Call the Nazgûl, or dismiss the wraiths already standing.
                    Set<UUID> standing = WRAITHS.get(player.method_5667());
                    // Dismissing is checked before the cooldown, so recalling a pack never costs
                    // or waits on the summon cooldown.
                    if (standing != null && !standing.isEmpty()) {
                        dismissWraiths(player, "sellara.sauron.wraiths_recalled");
                        return true;
                    }
                    // The cooldown is stamped only when a summon actually goes ahead; a blocked
                    // press is still reported as consumed.
                    if (onCooldown(player, 2, SUMMON_COOLDOWN)) return true;
                    darkSummon(player);
                }
            }
            case 3 -> {
                if (onCooldown(player, 3, HELLFLAME_COOLDOWN)) return true;
                // shift selects the area blast; a plain press throws a projectile.
                hellflame(player, shift);
            }
            case 4 -> {
                // A second press drops the disguise.
                if (DISGUISE.containsKey(player.method_5667())) {
                    stopDisguise(player);
                } else {
                    if (onCooldown(player, 4, SHAPESHIFT_COOLDOWN)) return true;
                    // Shift gives the werewolf form only from tier 2; a shifted press at tier 1
                    // falls back to an ordinary shapeshift.
                    if (shift && tierOf(player) >= 2) werewolf(player); else shapeshift(player);
                }
            }
            case 5 -> {
                // Arm Ring Ruling: the next player struck within the window loses their ring power.
                if (onCooldown(player, 5, RULE_COOLDOWN)) return true;
                // The window opens at the current tick; the attack hook checks ticks < this value,
                // giving RULE_WINDOW_TICKS ticks to land the hit.
                RULE_ARMED.put(player.method_5667(), ticks + RULE_WINDOW_TICKS);
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(),
                        player.method_23321(), class_3417.field_49784, class_3419.field_15248, 1f, 0.4f);
                player.method_7353(class_2561.method_43471("sellara.sauron.rule_armed")
                        .method_27692(class_124.field_1065), true);
            }
            case 6 -> {
                // Below tier 2 the press is consumed but does nothing, and no cooldown is stamped.
                if (tierOf(player) < 2) return true; // not yet the Dark Lord
                if (onCooldown(player, 6, DARK_LORD_COOLDOWN)) return true;
                iAmTheDarkLord(player);
            }
            default -> {
                // Slots outside 1–6 are reported as unused.
                return false;
            }
        }
        return true;
    }

    // --- the picker -----------------------------------------------------------------------

    private static void openEyePicker(class_3222 player) {
        // Names of all other online players, one per line, with no trailing newline; an empty
        // string when the caller is alone.
        StringBuilder names = new StringBuilder();
        for (class_3222 other : player.method_51469().method_8503()
                .method_3760().method_14571()) {
            if (other == player) continue;
            if (!names.isEmpty()) names.append('\n');
            names.append(other.method_5477().getString());
        }
        // The client shows this list and sends back a name, which arrives in onPlayerPicked.
        ServerPlayNetworking.send(player, new PlayerListPayload(
                "Eye of Sauron — choose a target", names.toString()));
    }

    /** An Eye pick arriving from the client. */
    public static void onPlayerPicked(class_3222 player, String name) {
        if (RingPowers.typeOf(player) != RingItem.RingType.SAURON) return;
        if (tierOf(player) >= 3) { Morgoth.onPlayerPicked(player, name); return; }
        // The name is looked up on the whole server's player list; an unknown name, or the
        // picker's own name, ends the pick silently.
        class_3222 target = player.method_51469().method_8503()
                .method_3760().method_14566(name);
        if (target == null || target == player) return;
        eyeOfSauron(player, target);
    }

    // --- Eye of Sauron --------------------------------------------------------------------

    private static void eyeOfSauron(class_3222 player, class_3222 chosen) {
        // Any press while spectating ends it, before the cooldown check, so stopping costs no
        // cooldown and a newly chosen target is ignored.
        if (SPECTATING.containsKey(player.method_5667())) {
            stopSpectating(player, false);
            return;
        }
        if (onCooldown(player, 1, EYE_COOLDOWN)) return;
        // With no explicit choice, nearestOtherPlayer measures raw coordinates across the whole
        // server list without comparing worlds.
        class_3222 target = chosen != null ? chosen : nearestOtherPlayer(player);
        if (target == null) {
            player.method_7353(class_2561.method_43471("sellara.sauron.no_target")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        // The entry is recorded before the camera switch so the AFTER_DAMAGE hook and tickEyes can
        // end it later.
        SPECTATING.put(player.method_5667(), target.method_5667());
        // stopSpectating undoes this by passing the player itself to the same method_14224.
        player.method_14224(target);
        player.method_7353(class_2561.method_43469("sellara.sauron.eye_on", target.method_5476())
                .method_27692(class_124.field_1065), true);
        target.method_7353(class_2561.method_43471("sellara.sauron.eye_watched")
                .method_27692(class_124.field_1061), false);
    }

    private static void stopSpectating(class_3222 player, boolean broken) {
        // remove returns null when the player is not spectating, which makes this a no-op on every
        // ordinary damage event.
        UUID targetId = SPECTATING.remove(player.method_5667());
        if (targetId == null) return;
        player.method_14224(player);
        player.method_7353(class_2561.method_43471(broken
                ? "sellara.sauron.eye_broken" : "sellara.sauron.eye_off")
                .method_27692(class_124.field_1080), true);
    }

    /** Drops spectators whose viewer or target left, and draws the floating eye. */
    private static void tickEyes(MinecraftServer server) {
        if (SPECTATING.isEmpty()) return;
        // Iterates over a copy because stopSpectating and the viewer-offline branch both remove
        // from SPECTATING during the loop.
        for (Map.Entry<UUID, UUID> entry : new ArrayList<>(SPECTATING.entrySet())) {
            class_3222 viewer = server.method_3760().method_14602(entry.getKey());
            class_3222 target = server.method_3760().method_14602(entry.getValue());
            // An absent viewer cannot receive a message, so the entry is dropped directly instead
            // of going through stopSpectating.
            if (viewer == null) {
                SPECTATING.remove(entry.getKey());
                continue;
            }
            if (target == null) {
                stopSpectating(viewer, true);
                continue;
            }
            // The fire-eye floats above and behind the target.
            class_3218 world = target.method_51469();
            // The eye centre sits 2.5 blocks against the first and third components of the
            // target's method_5720 vector and 2.6 blocks up; components (1, _, 0) put it 2.5
            // blocks back on the first axis only.
            class_243 eye = target.method_5720();
            double ex = target.method_23317() - eye.field_1352 * 2.5;
            double ey = target.method_23318() + 2.6;
            double ez = target.method_23321() - eye.field_1350 * 2.5;
            // 14 points on an ellipse 0.75 wide and 0.4 tall, one every 2π/14 radians; i = 0 lands
            // at (ex + 0.75, ey, ez).
            for (int i = 0; i < 14; i++) {
                double ang = 2 * Math.PI * i / 14;
                world.method_65096(class_2398.field_11240,
                        ex + Math.cos(ang) * 0.75, ey + Math.sin(ang) * 0.4, ez,
                        1, 0, 0, 0, 0);
            }
            world.method_65096(class_2398.field_11205, ex, ey, ez, 3, 0.05, 0.12, 0.05, 0.0);
        }
    }

    // --- the Ringwraiths --------------------------------------------------------------------

    private static void cycleMode(class_3222 player) {
        Mode mode = modeOf(player);
        // Cycles PROTECT → FOLLOW → HUNT → PROTECT; tickWraiths and focusFor test only for HUNT,
        // so PROTECT and FOLLOW steer the pack the same way.
        Mode next = mode == Mode.PROTECT ? Mode.FOLLOW
                   : mode == Mode.FOLLOW ? Mode.HUNT : Mode.PROTECT;
        WRAITH_MODE.put(player.method_5667(), next);
        if (next == Mode.HUNT) {
            // The prey is the nearest other online player at the moment of cycling; if there is
            // none, any earlier HUNT_TARGET entry stays in place.
            class_3222 prey = nearestOtherPlayer(player);
            if (prey != null) {
                HUNT_TARGET.put(player.method_5667(), prey.method_5667());
                prey.method_7353(class_2561.method_43471("sellara.sauron.hunted")
                        .method_27692(class_124.field_1061), false);
            }
        }
        player.method_7353(class_2561.method_43469("sellara.sauron.mode",
                class_2561.method_43471("sellara.sauron.mode." + next.name().toLowerCase()))
                .method_27692(class_124.field_1065), true);
    }

    private static Mode modeOf(class_3222 player) {
        Mode mode = WRAITH_MODE.get(player.method_5667());
        return mode == null ? Mode.PROTECT : mode;
    }

    private static void darkSummon(class_3222 player) {
        boolean awakened = tierOf(player) >= 2;
        // Tier 2 and above raise 5 dark wraiths, lower tiers 4 plain ones, and the same boolean
        // picks the dark stats in raiseWraiths.
        int count = awakened ? AWAKENED_WRAITH_COUNT : WRAITH_COUNT;
        raiseWraiths(player, count, awakened);
        player.method_7353(class_2561.method_43469("sellara.sauron.summoned", count,
                class_2561.method_43471("sellara.sauron.mode." + modeOf(player).name().toLowerCase()))
                .method_27692(class_124.field_1064), true);
    }

    /** Every 5 ticks, points each pack at its focus and keeps it near the master. */
    private static void tickWraiths(MinecraftServer server) {
        // Runs on ticks divisible by 5, four times a second; masters who are offline keep their
        // entry and their wraiths are left as they are.
        if (WRAITHS.isEmpty()) return;
        if (ticks % 5L != 0L) return;
        for (Map.Entry<UUID, Set<UUID>> entry : new ArrayList<>(WRAITHS.entrySet())) {
            class_3222 master = server.method_3760().method_14602(entry.getKey());
            if (master == null) continue;
            class_3218 world = master.method_51469();
            class_1309 focus = focusFor(server, world, master, entry.getKey());
            // Hunting wraiths are tracked much farther away; the others stay by you.
            boolean hunting = modeOf(master) == Mode.HUNT && focus instanceof class_3222
                    && focus != master && focus.method_5805();
            // Half-width of the box searched for pack members: 512 when hunting so distant wraiths
            // still get orders, 64 otherwise.
            double reach = hunting ? 512 : 64;
            class_238 near = new class_238(master.method_23317() - reach, master.method_23318() - reach,
                    master.method_23321() - reach, master.method_23317() + reach, master.method_23318() + reach,
                    master.method_23321() + reach);
            for (class_1308 mob : world.method_8390(class_1308.class, near, class_1297::method_5805)) {
                // The box holds any class_1308 passing method_5805; only UUIDs in this master's
                // pack are steered.
                if (!entry.getValue().contains(mob.method_5667())) continue;
                // Never target the master; otherwise go after the focus.
                if (mob.method_5968() == master) mob.method_5980(null);
                if (focus != null && focus != master && focus.method_5805()) mob.method_5980(focus);
                if (hunting) {
                    setAttribute(mob, "minecraft:follow_range", WRAITH_FOLLOW_ID, 128.0);
                    // focus is non-null here because hunting already required it; the follow range
                    // is raised to 128 so the pursuit is not dropped.
                    Orcs.march(mob, focus.method_23317(), focus.method_23318(), focus.method_23321(), 1.35);
                    continue;
                }
                // Otherwise stay close: a wraith more than 20 blocks away is pulled back.
                double dx = master.method_23317() - mob.method_23317(), dz = master.method_23321() - mob.method_23321();
                // 400 is 20 squared, measured on the horizontal plane only: a wraith 30 blocks
                // behind on the first axis has dx = 30, 900 > 400, and is placed 3 blocks past the
                // master on the opposite side.
                if (dx * dx + dz * dz > 400) {
                    mob.method_5808(master.method_23317() + dx * 0.1, master.method_23318(),
                            master.method_23321() + dz * 0.1, mob.method_36454(), 0);
                }
            }
        }
    }

    /** Who the wraiths should cut down: the hunted, then a blood-price for blood, else any foe. */
    private static class_1309 focusFor(MinecraftServer server, class_3218 world,
            class_3222 master, UUID masterId) {
        // Order of choice: the hunted player in HUNT mode, then the master's last attacker, then
        // the nearest hostile or player within GUARD_RADIUS.
        Mode mode = modeOf(master);
        if (mode == Mode.HUNT) {
            UUID preyId = HUNT_TARGET.get(masterId);
            if (preyId != null) {
                class_3222 prey = server.method_3760().method_14602(preyId);
                if (prey != null && prey != master) return prey;
            }
        }
        class_1309 avenge = MASTER_ATTACKER.get(masterId); // blood-price for blood
        if (avenge != null) {
            // method_5858 is compared with 48 squared, so an attacker more than 48 blocks away is
            // forgotten.
            if (!avenge.method_5805() || avenge.method_5858(master) > 48.0 * 48.0)
                MASTER_ATTACKER.remove(masterId);
            else if (masterOf(avenge) == null) return avenge;
        }
        class_1309 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1309 hostile : livingWithin(world, master.method_23317(), master.method_23318(),
                master.method_23321(), GUARD_RADIUS, master)) {
            // Only class_1588 and class_3222 entities are candidates; the nearest one by
            // method_5858 wins, and null is returned when none is in range.
            if (!(hostile instanceof class_1588) && !(hostile instanceof class_3222)) continue;
            // masterOf excludes members of any live pack, not only this master's.
            if (hostile == master || masterOf(hostile) != null) continue;
            double dist = hostile.method_5858(master);
            if (dist < bestDist) { bestDist = dist; best = hostile; }
        }
        return best;
    }

    /** End the pack. */
    private static void dismissWraiths(class_3222 master, String message) {
        // The pack is removed first so masterOf stops recognising its members at once, and the
        // damage count is cleared even when there was no pack.
        Set<UUID> pack = WRAITHS.remove(master.method_5667());
        DAMAGE_SINCE_SUMMON.remove(master.method_5667());
        if (pack == null || pack.isEmpty()) return;
        class_3218 world = master.method_51469();
        // Only pack members inside a 128-block box around the master are found and discarded here.
        class_238 near = new class_238(master.method_23317() - 128, master.method_23318() - 128,
                master.method_23321() - 128, master.method_23317() + 128, master.method_23318() + 128,
                master.method_23321() + 128);
        int gone = 0;
        for (class_1308 mob : world.method_8390(class_1308.class, near, e -> true)) {
            if (!pack.contains(mob.method_5667())) continue;
            // The entity read through method_5854 is the skeleton horse that raiseWraiths attached
            // with method_5804; it is discarded with its rider.
            class_1297 horse = mob.method_5854();
            world.method_65096(class_2398.field_11205, mob.method_23317(), mob.method_23318() + 1,
                    mob.method_23321(), 24, 0.3, 0.6, 0.3, 0.02);
            // Clearing PHASING here keeps tickPhasing from tracking UUIDs of discarded wraiths.
            PHASING.remove(mob.method_5667());
            mob.method_31472();
            if (horse != null) horse.method_31472();
            gone++;
        }
        world.method_43128(null, master.method_23317(), master.method_23318(), master.method_23321(),
                class_3417.field_49785, class_3419.field_15248, 1f, 0.4f);
        // The count reports only the wraiths actually found and discarded, which can be fewer than
        // were summoned.
        master.method_7353(class_2561.method_43469(message, gone).method_27692(class_124.field_1064), true);
    }

    /** The master a wraith answers to, if it is one of ours. */
    private static UUID masterOf(class_1309 entity) {
        // The owner attachment is a UUID string written by raiseWraiths; a malformed string is
        // caught below and treated as no master.
        String attached = entity.getAttached(SellaRa.MINION_OWNER);
        if (attached == null) return null;
        try {
            UUID master = UUID.fromString(attached);
            Set<UUID> pack = WRAITHS.get(master);
            // Both conditions must hold: the owner attachment names a master, and that master's
            // live pack still lists this entity.
            return pack != null && pack.contains(entity.method_5667()) ? master : null;
        } catch (IllegalArgumentException e) { return null; }
    }

    // --- Hellflame -------------------------------------------------------------------------

    private static void hellflame(class_3222 player, boolean blast) {
        class_3218 world = player.method_51469();
        // Tier 2 and above use the dark damage and radius, soul flames and black fire; the blast
        // radius is 11 instead of 7.
        boolean dark = tierOf(player) >= 2;
        float damage = dark ? DARK_HELLFLAME_DAMAGE : HELLFLAME_DAMAGE;
        double radius = dark ? DARK_HELLFLAME_AOE : HELLFLAME_AOE;
        if (blast) {
            // hit counts every entity in the sphere, caster excluded, and is reported back to the
            // caster.
            int hit = 0;
            for (class_1309 living : livingWithin(world, player.method_23317(), player.method_23318(),
                    player.method_23321(), radius, player)) {
                // Each entity takes the full damage from a source attributed to the caster, then
                // is set alight.
                living.method_64397(world, world.method_48963().method_48802(player), damage);
                ignite(living, dark);
                hit++;
            }
            // The detonation around the caster.
            double hx = player.method_23317(), hy = player.method_23318(), hz = player.method_23321();
            String core = dark ? "minecraft:soul_fire_flame" : "minecraft:flame";
            String wave = dark ? "minecraft:squid_ink" : "minecraft:lava";
            Vfx.dot(world, "minecraft:explosion_emitter", hx, hy + 1, hz, 1, 0, 0);
            Vfx.dome(world, core, hx, hy, hz, radius * 0.75, 7);
            Vfx.shockwave(world, wave, hx, hy + 0.2, hz, radius, 8);
            Vfx.linger(world, dark ? "minecraft:ash" : "minecraft:large_smoke", hx, hy, hz,
                    radius * 0.6, 14, 5);
            Vfx.play(world, hx, hy, hz, "minecraft:entity.generic.explode", 1.8f,
                    dark ? 0.25f : 0.4f);
            player.method_7353(class_2561.method_43469("sellara.sauron.hellflame_aoe", hit)
                    .method_27692(class_124.field_1065), true);
            return;
        }
        // The projectile starts 1.6 blocks ahead along the first and third look components, 0.2
        // below method_23320, and its int argument is 5 for the dark form or 3 otherwise.
        class_243 look = player.method_5720();
        class_1674 ball = new class_1674(world, player, look, dark ? 5 : 3);
        ball.method_5814(player.method_23317() + look.field_1352 * 1.6, player.method_23320() - 0.2,
                player.method_23321() + look.field_1350 * 1.6);
        world.method_8649(ball);
        // Only dark projectiles are recorded in DARK_BALLS.
        if (dark) DARK_BALLS.add(ball.method_5667());
        double lx = player.method_23317() + look.field_1352 * 1.6;
        double ly = player.method_23320() - 0.4;
        double lz = player.method_23321() + look.field_1350 * 1.6;
        Vfx.dome(world, dark ? "minecraft:soul_fire_flame" : "minecraft:flame",
                lx, ly, lz, 1.1, 4);
        Vfx.play(world, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:entity.ghast.shoot", 1.4f, dark ? 0.3f : 0.5f);
        player.method_7353(class_2561.method_43471(dark
                ? "sellara.sauron.dark_hellflame" : "sellara.sauron.hellflame")
                .method_27692(class_124.field_1065), true);
    }

    /** Sets the target ablaze; dark fire can only be doused with a golden apple. */
    private static void ignite(class_1309 target, boolean darkFire) {
        // Dark fire starts at 600 and ordinary fire at 400 on the counter method_20803 sets.
        target.method_20803(darkFire ? 600 : 400);
        BURNING.add(target);
        // An ordinary ignite removes the entity from DARK_FIRE, so plain Hellflame turns black
        // fire into ordinary fire.
        if (darkFire) DARK_FIRE.add(target); else DARK_FIRE.remove(target);
    }

    /** Keeps the flames going until water (or, for dark fire, a golden apple) ends them. */
    private static void tickBurning(MinecraftServer server) {
        if (BURNING.isEmpty()) return;
        // Runs on ticks divisible by 10, so a counter that falls below 60 between checks is
        // refilled to 300 and never runs out while the entity stays listed.
        if (ticks % 10L != 0L) return;
        Iterator<class_1309> it = BURNING.iterator();
        while (it.hasNext()) {
            class_1309 entity = it.next();
            // The sets are weak-keyed, so unloaded entities drop out on their own; this removes
            // those failing method_5805.
            if (entity == null || !entity.method_5805()) { it.remove(); continue; }
            // Entities where method_5799 is true leave the set unless they carry dark fire; once
            // out, their counter is no longer refilled and burns down.
            if (entity.method_5799() && !DARK_FIRE.contains(entity)) { it.remove(); continue; }
            if (entity.method_20802() < 60) entity.method_20803(300);
        }
    }

    // --- Shapeshift -----------------------------------------------------------------------

    private static void shapeshift(class_3222 player) {
        class_3218 world = player.method_51469();
        // Takes the first living entity lookedAt finds within 24 blocks; with none, nothing spawns
        // and no cooldown is refunded.
        class_1309 target = lookedAt(player, 24.0);
        if (target == null) {
            player.method_7353(class_2561.method_43471("sellara.sauron.no_shape")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        // The puppet is a fresh entity of the target's own type, not a copy of the target, so only
        // the type and the name carry over.
        class_1297 puppet = target.method_5864().method_5883(world, class_3730.field_16461);
        if (puppet == null) return;
        if (puppet instanceof class_1308 mob) {
            // Applies only to class_1308 puppets; other entity types skip these two calls.
            mob.method_5977(true);      // a mask, not an army
            mob.method_5971();
        }
        puppet.method_5684(true);
        puppet.method_5803(true);
        puppet.method_5875(true);
        puppet.method_5808(player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36454(), player.method_36455());
        // The puppet takes the target's display name so it reads as the target.
        puppet.method_5665(target.method_5476());
        world.method_8649(puppet);
        // Stored before the player is hidden so tickDisguises starts moving the puppet on the next
        // tick.
        DISGUISE.put(player.method_5667(), puppet);
        // Hide the player beneath the mask.
        player.method_5648(true);
        Effects.ensureInfinite(player, "invisibility", 0);
        player.method_5880(false);
        Vfx.helix(world, "minecraft:smoke", player.method_23317(), player.method_23318(), player.method_23321(),
                0.8, 2.2, 2.5, 24);
        Vfx.dome(world, "minecraft:smoke", player.method_23317(), player.method_23318(), player.method_23321(), 1.4, 4);
        Vfx.play(world, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:entity.illusioner.mirror_move", 1.0f, 0.6f);
        player.method_7353(class_2561.method_43469("sellara.sauron.shifted", target.method_5476())
                .method_27692(class_124.field_1064), true);
    }

    /** Keeps the mask welded to its wearer. */
    private static void tickDisguises(MinecraftServer server) {
        if (DISGUISE.isEmpty()) return;
        // Iterates over a copy because both branches below remove entries during the loop.
        for (Map.Entry<UUID, class_1297> entry : new ArrayList<>(DISGUISE.entrySet())) {
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            class_1297 puppet = entry.getValue();
            // An offline wearer's puppet is discarded so it does not stay in the world without a
            // wearer.
            if (player == null) {
                DISGUISE.remove(entry.getKey());
                if (puppet != null) puppet.method_31472();
                continue;
            }
            // A puppet that fails method_5805 ends the disguise; the wearer loses invisibility but
            // no message is sent.
            if (puppet == null || !puppet.method_5805()) {
                DISGUISE.remove(entry.getKey());
                // If the mask died, the player comes out from beneath it.
                player.method_5648(false);
                Effects.clear(player, "invisibility");
                continue;
            }
            // Moved to the wearer's position and facing every tick.
            puppet.method_5808(player.method_23317(), player.method_23318(), player.method_23321(),
                    player.method_36454(), player.method_36455());
        }
    }

    static void stopDisguise(class_3222 player) {
        // remove returns null when no disguise is on, making this a no-op on every ordinary damage
        // to a player.
        class_1297 puppet = DISGUISE.remove(player.method_5667());
        if (puppet == null) return;
        puppet.method_31472();
        player.method_5648(false);
        Effects.clear(player, "invisibility");
        player.method_7353(class_2561.method_43471("sellara.sauron.unshifted")
                .method_27692(class_124.field_1080), true);
    }

    // --- Ring Ruling -----------------------------------------------------------------------

    /** Locks the victim's ring for RULE_LOCK_TICKS and slows them. */
    private static void lockRing(class_3222 ruler, class_3222 victim) {
        // Expiry is ticks + 200; isRingLocked reports true until `ticks` reaches it.
        RING_LOCK.put(victim.method_5667(), ticks + RULE_LOCK_TICKS);
        // Slowness for 10 seconds at level 2, as passed to Effects.give.
        Effects.give(victim, "slowness", 10, 2);
        class_3218 world = victim.method_51469();
        world.method_65096(class_2398.field_11205,
                victim.method_23317(), victim.method_23318() + 1, victim.method_23321(), 60, 0.4, 0.9, 0.4, 0.02);
        world.method_43128(null, victim.method_23317(), victim.method_23318(), victim.method_23321(),
                class_3417.field_49785, class_3419.field_15248, 1.2f, 0.3f);
        ruler.method_7353(class_2561.method_43469("sellara.sauron.ruled", victim.method_5476())
                .method_27692(class_124.field_1065), true);
        victim.method_7353(class_2561.method_43471("sellara.sauron.ruled_victim")
                .method_27692(class_124.field_1061), false);
    }

    public static void lockRingFor(class_3222 victim, int durationTicks) {
        // Sets the expiry directly, replacing any longer or shorter lock already in place.
        RING_LOCK.put(victim.method_5667(), ticks + durationTicks);
    }

    // Hooks for the other ring powers.
    public static void grantAttribute(class_1309 entity, String attr, class_2960 id, double value) {
        setAttribute(entity, attr, id, value);
    }

    public static void clearAttribute(class_1309 entity, String attr, class_2960 id) {
        // Looks up the attribute by id; an unknown id or an entity without that attribute leaves
        // everything unchanged.
        class_6880 attribute = class_7923.field_41190
                .method_10223(class_2960.method_60654(attr)).orElse(null);
        if (attribute == null) return;
        class_1324 inst = entity.method_5996(attribute);
        if (inst != null) inst.method_6200(id);
    }

    public static void blackFire(class_1309 target, int seconds) {
        // Floored at 20: 0 seconds gives 20, and 3 seconds gives 60.
        target.method_20803(Math.max(20, seconds * 20));
        BURNING.add(target);
        // Always black fire, so only a golden apple puts it out.
        DARK_FIRE.add(target);
    }

    /** Wraith stats onto any entity. */
    public static void stats(class_1309 entity, float health, float damage) {
        buff(entity, health, damage);
    }

    /** Wraith stats, netherite and an optional scale for any entity. */
    public static void empower(class_1309 entity, float health, float damage, double scale) {
        buff(entity, health, damage);
        dressInNetherite(entity);
        // The scale modifier is added only when scale is positive; 0 or below leaves the entity's
        // size unchanged.
        if (scale > 0)
            setAttribute(entity, "minecraft:scale", WRAITH_HEALTH_ID, scale);
    }

    /** Resets Sauron's cooldowns and any armed ruling. */
    public static void clearCooldowns(class_3222 player) {
        // Rebuilds the same key strings onCooldown hashes, for slots 0 through 6, so each slot's
        // stamp is found and removed.
        String base = player.method_5667() + ":sauron:";
        for (int slot = 0; slot <= 6; slot++)
            COOLDOWN.remove(UUID.nameUUIDFromBytes((base + slot).getBytes()));
        RULE_ARMED.remove(player.method_5667());
    }

    public static void unlockRing(class_3222 player) {
        RING_LOCK.remove(player.method_5667());
    }

    /** Whether a ruling currently bars the player's ring power. */
    public static boolean isRingLocked(class_1657 player) {
        // Expiry is lazy: an expired entry is removed only when it is queried here.
        Long until = RING_LOCK.get(player.method_5667());
        if (until == null) return false;
        if (ticks >= until) {
            RING_LOCK.remove(player.method_5667());
            return false;
        }
        return true;
    }

    private static void summonBoss(class_3222 player) {
        class_3218 world = player.method_51469();
        // The boss is one wither skeleton; if the type does not resolve or does not spawn as a
        // class_1308, nothing happens, though WRAITH_SUMMONED is already set by the caller.
        var type = entityType("minecraft:wither_skeleton");
        if (type == null) return;
        class_1297 spawned = type.method_5883(world, class_3730.field_16461);
        if (!(spawned instanceof class_1308 boss)) return;

        class_243 ahead = player.method_5720();
        // Placed 12 blocks ahead along the first and third look components at the player's own
        // height, with no check of the ground there.
        double bx = player.method_23317() + ahead.field_1352 * 12, bz = player.method_23321() + ahead.field_1350 * 12;
        boss.method_5808(bx, player.method_23318(), bz, player.method_36454(), 0);
        boss.method_5971();
        boss.method_5834(true);
        boss.method_5665(class_2561.method_43471("sellara.sauron.awakened_wraith")
                .method_27695(class_124.field_1064, class_124.field_1067));
        boss.method_5880(true);
        buff(boss, BOSS_HEALTH, BOSS_DAMAGE);
        dressInNetherite(boss);
        // Its first target is the summoner.
        boss.method_5980(player);
        world.method_8649(boss);
        // Registered in BOSSES only after spawning, which is what lets the AFTER_DEATH hook drop
        // the cores.
        BOSSES.add(boss.method_5667());
        world.method_65096(class_2398.field_11221,
                boss.method_23317(), boss.method_23318() + 1, boss.method_23321(), 1, 0, 0, 0, 0);
        world.method_8503().method_3760().method_43514(
                class_2561.method_43469("sellara.sauron.wraith_woken", player.method_5476())
                        .method_27695(class_124.field_1064, class_124.field_1067), false);
        // The coordinates are cut to ints by the casts, so 10.9 is shown as 10 and −3.7 as −3.
        player.method_7353(class_2561.method_43469("sellara.sauron.wraith_here",
                (int) boss.method_23317(), (int) boss.method_23318(), (int) boss.method_23321())
                .method_27692(class_124.field_1061), false);
    }

    /** When Sauron's ring is forged: grants the Ring of Ghost and announces his arrival. */
    public static void onSauronForged(class_3222 player) {
        // The Ring of Ghost goes to the player's inventory through method_7398.
        player.method_31548().method_7398(new class_1799(RingItems.RING_OF_GHOST));
        MinecraftServer server = player.method_51469().method_8503();
        server.method_3760().method_43514(
                class_2561.method_43469("sellara.sauron.arrived", player.method_5476())
                        .method_27695(class_124.field_1061, class_124.field_1067), false);
        // Each online player hears the sound at their own position, whichever world they are in.
        for (class_3222 other : server.method_3760().method_14571()) {
            other.method_51469().method_43128(null, other.method_23317(), other.method_23318(),
                    other.method_23321(), class_3417.field_49784, class_3419.field_15248, 1f, 0.4f);
        }
    }

    private static void iAmTheDarkLord(class_3222 player) {
        class_3218 world = player.method_51469();
        // Freeze and curse every living thing within range.
        int caught = 0;
        // Everything in the 50-block sphere except the caster is caught, including the caster's
        // own wraiths.
        for (class_1309 living : livingWithin(world, player.method_23317(), player.method_23318(),
                player.method_23321(), DARK_LORD_RADIUS, player)) {
            Effects.give(living, "wither", 10, 1);
            // Slowness at amplifier 250 for 10 seconds, together with wither, mining fatigue and
            // blindness.
            Effects.give(living, "slowness", 10, 250);
            Effects.give(living, "mining_fatigue", 10, 2);
            Effects.give(living, "blindness", 6, 0);
            // Zeroes each entity's method_18800 vector and sets field_64356; for class_3222
            // entities a class_2743 packet built after these two steps is also sent.
            living.method_18800(0, 0, 0);
            living.field_64356 = true;
            if (living instanceof class_3222 pulled)
                pulled.field_13987.method_14364(new class_2743(pulled));
            caught++;
        }
        // The Ringwraiths rise.
        raiseWraiths(player, DARK_LORD_WRAITH_COUNT, true);

        // A swirling ring of smoke around the caster.
        for (int i = 0; i < 200; i++) {
            // The angle makes one turn over 200 steps while the radius runs 4 + (i % 40), so it
            // grows from 4 to 43 and restarts five times around the circle.
            double a = 2 * Math.PI * i / 200, r = 4 + (i % 40);
            world.method_65096(class_2398.field_11205,
                    player.method_23317() + Math.cos(a) * r, player.method_23318() + 1,
                    player.method_23321() + Math.sin(a) * r, 1, 0, 0.4, 0, 0.02);
        }
        world.method_65096(class_2398.field_11221,
                player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 1, 0, 0, 0, 0);
        world.method_8503().method_3760().method_43514(
                class_2561.method_43469("sellara.sauron.i_am_the_dark_lord", player.method_5476())
                        .method_27695(class_124.field_1061, class_124.field_1067), false);
        player.method_7353(class_2561.method_43469("sellara.sauron.dark_lord_hit", caught)
                .method_27692(class_124.field_1061), true);
    }

    // --- Werewolf -------------------------------------------------------------------------

    private static void werewolf(class_3222 player) {
        class_3218 world = player.method_51469();
        var type = entityType("minecraft:wolf");
        if (type == null) return;
        class_1297 puppet = type.method_5883(world, class_3730.field_16461);
        if (puppet == null) return;
        if (puppet instanceof class_1308 mob) {
            mob.method_5977(true);
            mob.method_5971();
            // Scale 1.8 on a class_1308 wolf, under the WRAITH_HEALTH_ID modifier id.
            setAttribute(mob, "minecraft:scale", WRAITH_HEALTH_ID, 1.8); // bigger
        }
        puppet.method_5684(true);
        puppet.method_5803(true);
        puppet.method_5875(true);
        puppet.method_5808(player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36454(), player.method_36455());
        world.method_8649(puppet);
        // The same DISGUISE entry as shapeshift, so tickDisguises, stopDisguise and the slot-4
        // second press all treat the wolf alike.
        DISGUISE.put(player.method_5667(), puppet);
        player.method_5648(true);
        Effects.ensureInfinite(player, "invisibility", 0);
        player.method_5880(false);
        // The Dark Lord's strength in wolf form
        Effects.ensureInfinite(player, "strength", 2);
        Effects.ensureInfinite(player, "speed", 2);
        Effects.ensureInfinite(player, "resistance", 1);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_49784, class_3419.field_15248, 1.4f, 0.5f);
        player.method_7353(class_2561.method_43471("sellara.sauron.werewolf")
                .method_27692(class_124.field_1064), true);
    }

    // --- the Ringwraiths --------------------------------------------------------------------

    private static void raiseWraiths(class_3222 player, int count, boolean dark) {
        class_3218 world = player.method_51469();
        var type = entityType("minecraft:wither_skeleton");
        var horseType = entityType("minecraft:skeleton_horse");
        // A missing skeleton type returns before the maps are touched; a missing horse type only
        // skips the mounts.
        if (type == null) return;
        // Adds to the existing set, so repeated summons grow one pack per master.
        Set<UUID> pack = WRAITHS.computeIfAbsent(player.method_5667(), k -> new HashSet<>());
        // Resets the damage count for the whole pack, older members included.
        DAMAGE_SINCE_SUMMON.put(player.method_5667(), 0f);
        for (int i = 0; i < count; i++) {
            // Spawn points are spread evenly on a circle of radius 3: count 4 gives 0°, 90°, 180°
            // and 270°.
            double ang = 2 * Math.PI * i / count;
            double sx = player.method_23317() + Math.cos(ang) * 3, sz = player.method_23321() + Math.sin(ang) * 3;
            class_1297 spawned = type.method_5883(world, class_3730.field_16461);
            // A failed spawn is skipped, so the pack can end up smaller than count.
            if (!(spawned instanceof class_1308 mob)) continue;
            mob.method_5808(sx, player.method_23318(), sz, player.method_36454(), 0);
            mob.method_5665(class_2561.method_43471(dark
                    ? "sellara.sauron.wraith_awakened" : "sellara.sauron.wraith")
                    .method_27692(dark ? class_124.field_1061 : class_124.field_1064));
            mob.method_5880(false);
            mob.method_5971();
            // The owner attachment is written before spawning; masterOf needs both this and
            // membership in the pack set.
            mob.setAttached(SellaRa.MINION_OWNER, player.method_5667().toString());

            if (dark) {
                buff(mob, AWAKENED_HEALTH, AWAKENED_WRAITH_DAMAGE);
                dressInNetherite(mob);
                // Awakened wraiths glow and phase through walls.
                mob.method_5834(true);
                // Only dark wraiths are added to PHASING, so only they step through walls in
                // tickPhasing.
                PHASING.add(mob.method_5667());
            } else {
                buff(mob, WRAITH_HEALTH, WRAITH_DAMAGE);
            }
            // Wraiths cannot be knocked back.
            setAttribute(mob, "minecraft:knockback_resistance", WRAITH_KNOCKBACK_ID, 1.0);
            world.method_8649(mob);
            // Added to the pack after spawning; only then do masterOf, tickWraiths and the damage
            // hooks treat it as a wraith.
            pack.add(mob.method_5667());
            if (horseType != null) {
                class_1297 horseEntity = horseType.method_5883(world, class_3730.field_16461);
                if (horseEntity != null) {
                    // A skeleton horse under every wraith.
                    horseEntity.method_5808(sx, player.method_23318(), sz, player.method_36454(), 0);
                    horseEntity.method_5684(true);
                    horseEntity.method_5803(true);
                    world.method_8649(horseEntity);
                    // Mounting comes after both entities are spawned.
                    mob.method_5804(horseEntity);
                }
            }
            // Summoning effects for each wraith.
            Vfx.helix(world, dark ? "minecraft:soul_fire_flame" : "minecraft:smoke",
                    sx, player.method_23318(), sz, 0.6, 2.2, 2.0, 16);
            Vfx.ring(world, "minecraft:smoke", sx, player.method_23318() + 0.1, sz, 1.0, 10);
        }
        Vfx.shockwave(world, dark ? "minecraft:squid_ink" : "minecraft:smoke",
                player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 5.0, 6);
        Vfx.play(world, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:entity.wither.spawn", 1.4f, 0.6f);
    }

    // --- Dark Lord's Nazgûl: the undead walk through walls ----------------------------------
    /** Every 1.5 seconds, each phasing wraith that cannot see its target steps toward it. */
    private static void tickPhasing(MinecraftServer server) {
        // Every 30 ticks, i.e. 1.5 s at 20 ticks per second.
        if (PHASING.isEmpty() || ticks % 30L != 0L) return;
        for (class_3218 world : server.method_3738()) {
            // A box that covers the whole horizontal extent and heights −320 to 400, so every
            // loaded wraith in each world is checked.
            class_238 any = new class_238(-30_000_000, -320, -30_000_000, 30_000_000, 400, 30_000_000);
            for (class_1308 wraith : world.method_8390(class_1308.class, any,
                    e -> PHASING.contains(e.method_5667()))) {
                class_1309 tgt = wraith.method_5968();
                // Skips wraiths with no target and those for which method_6057 on the target is
                // true.
                if (tgt == null || wraith.method_6057(tgt)) continue;
                double dx = tgt.method_23317() - wraith.method_23317(), dz = tgt.method_23321() - wraith.method_23321();
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Only targets between 2 and 40 blocks away on the horizontal plane trigger a
                // step.
                if (dist < 2 || dist > 40) continue;
                // Step 3 blocks toward the target, through whatever is in the way.
                wraith.method_5808(wraith.method_23317() + dx / dist * 3,
                        tgt.method_23318(), wraith.method_23321() + dz / dist * 3, wraith.method_36454(), 0);
                world.method_65096(class_2398.field_11205,
                        wraith.method_23317(), wraith.method_23318() + 1, wraith.method_23321(),
                        12, 0.3, 0.5, 0.3, 0.01);
            }
        }
    }

    // --- the Dark Lord's aura ----------------------------------------------------------------
    private static void darkLordPassive(class_3222 player) {
        // Applied every tick by init's handler; ensureInfinite keeps the effects on with no
        // duration.
        Effects.ensureInfinite(player, "resistance", 1);
        Effects.ensureInfinite(player, "strength", 2);
        Effects.ensureInfinite(player, "speed", 2);
        Effects.ensureInfinite(player, "health_boost", 4);
        Effects.ensureInfinite(player, "fire_resistance", 0);
    }

    // --- helpers --------------------------------------------------------------------------

    private static void buff(class_1309 entity, float health, float damage) {
        // max_health and attack_damage are set first; method_6063 is read only afterwards, then
        // passed to method_6033, so it reflects the new modifier.
        setAttribute(entity, "minecraft:max_health", WRAITH_HEALTH_ID, health);
        setAttribute(entity, "minecraft:attack_damage", WRAITH_DAMAGE_ID, damage);
        entity.method_6033(entity.method_6063());
    }

    /**
     * Full netherite for looks, with armour and toughness modifiers that cancel out its protection.
     */
    private static void dressInNetherite(class_1309 boss) {
        // The four armour pieces go into the named slots; an unresolved slot name or item id skips
        // that piece.
        wear(boss, "head", "minecraft:netherite_helmet");
        wear(boss, "chest", "minecraft:netherite_chestplate");
        wear(boss, "legs", "minecraft:netherite_leggings");
        wear(boss, "feet", "minecraft:netherite_boots");
        // The armour and toughness modifiers are −20 and −12.
        setAttribute(boss, "minecraft:armor", WRAITH_ARMOR_ID, -20);
        setAttribute(boss, "minecraft:armor_toughness", WRAITH_TOUGHNESS_ID, -12);
    }

    private static void wear(class_1309 boss, String slot, String itemId) {
        // Slot names are resolved by class_1304.method_5924; a null slot or item skips the piece
        // silently.
        class_1304 eslot = class_1304.method_5924(slot);
        class_1792 item = item(itemId);
        if (eslot == null || item == null) return;
        boss.method_5673(eslot, new class_1799(item));
    }

    private static void setAttribute(class_1309 entity, String attr, class_2960 id, double value) {
        // An unknown attribute id, or an entity without that attribute, leaves the entity
        // unchanged.
        class_6880 attribute =
                class_7923.field_41190.method_10223(class_2960.method_60654(attr)).orElse(null);
        if (attribute == null) return;
        class_1324 inst = entity.method_5996(attribute);
        if (inst == null) return;
        // Removing the same id first makes each call replace its earlier modifier instead of
        // stacking on it.
        inst.method_6200(id);
        inst.method_26835(new class_1322(id, value,
                class_1322.class_1323.field_6328));
    }

    private static class_1792 item(String id) {
        // Registry lookup by id string; item and entityType read the same way from their
        // registries.
        return class_7923.field_41178.method_63535(class_2960.method_60654(id));
    }

    private static class_1299<?> entityType(String id) {
        return class_7923.field_41177.method_63535(class_2960.method_60654(id));
    }

    /**
     * Picks the smallest squared 3-D distance over every online player except the caller, without
     * comparing worlds; null when the caller is alone.
     */
    private static class_3222 nearestOtherPlayer(class_3222 player) {
        class_3222 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_3222 other : player.method_51469().method_8503()
                .method_3760().method_14571()) {
            if (other == player) continue;
            double dx = other.method_23317() - player.method_23317(), dy = other.method_23318() - player.method_23318(),
                   dz = other.method_23321() - player.method_23321();
            double d = dx * dx + dy * dy + dz * dz;
            if (d < bestDist) { bestDist = d; best = other; }
        }
        return best;
    }

    /**
     * Samples the look ray once per block from the eye position out to range, so 24 blocks means
     * 24 samples.
     */
    private static class_1309 lookedAt(class_3222 player, double range) {
        class_3218 world = player.method_51469();
        double ox = player.method_23317(), oy = player.method_23320(), oz = player.method_23321();
        class_243 look = player.method_5720();
        for (double d = 1; d <= range; d += 1.0) {
            // Returns the first entity livingWithin lists within 1.5 blocks of the sample, not
            // necessarily the nearest one there.
            for (class_1309 e : livingWithin(world, ox + look.field_1352 * d, oy + look.field_1351 * d,
                    oz + look.field_1350 * d, 1.5, player))
                return e;
        }
        return null;
    }

    private static List<class_1309> livingWithin(class_3218 world, double x, double y, double z,
                                                 double radius, class_1657 exclude) {
        // The box is only a coarse query; the squared-distance test below cuts it down to a true
        // sphere.
        class_238 box = new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        java.util.ArrayList<class_1309> out = new java.util.ArrayList<>();
        double r2 = radius * radius;
        // Only entities passing method_5805 are queried; the excluded player is skipped by
        // identity.
        for (class_1309 e : world.method_8390(class_1309.class, box, class_1297::method_5805)) {
            if (e == exclude) continue;
            double dx = e.method_23317() - x, dy = e.method_23318() - y, dz = e.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz <= r2) out.add(e);
        }
        return out;
    }

    private static boolean onCooldown(class_3222 player, int slot, int duration) {
        // The same key string clearCooldowns rebuilds; hashing it with nameUUIDFromBytes gives a
        // stable UUID per player and slot.
        UUID key = UUID.nameUUIDFromBytes((player.method_5667() + ":sauron:" + slot).getBytes());
        Long last = COOLDOWN.get(key);
        if (last != null && ticks - last < duration) {
            // Worked case: duration 700, last stamp 1000, now 1250 leaves 450 ticks; (450 + 19) /
            // 20 = 23 rounds up to whole seconds and shows as "0:23".
            int remaining = (int) (duration - (ticks - last));
            int seconds = (remaining + 19) / 20;
            player.method_7353(class_2561.method_43469("sellara.ability.cooldown.time",
                    String.format("%d:%02d", seconds / 60, seconds % 60))
                    .method_27692(class_124.field_1080), true);
            return true;
        }
        // The stamp is written and the client told only when the ability may fire; a blocked press
        // leaves the old stamp untouched.
        COOLDOWN.put(key, ticks);
        ServerPlayNetworking.send(player, new CooldownPayload((byte) slot, duration));
        return false;
    }
}
