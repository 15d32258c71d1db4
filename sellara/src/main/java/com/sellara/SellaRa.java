/*
 * Declares the mod's stored state as Fabric attachment types and wires the mod together at
 * startup. Player attachments marked copyOnDeath survive respawn. Those with syncWith are sent
 * either to all clients or only to the owning player. FORGED_RINGS and the Boolean forged flags
 * are read and written on the overworld, so one value covers the whole save. onInitialize runs
 * once when Fabric loads the mod: it registers items and recipes, then the payload types with
 * their codecs, then each feature module. The static helpers read attachments with null-safe
 * defaults, since getAttached returns null for an attachment never set, and write them through
 * setAttached.
 */
package com.sellara;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_9135;

/**
 * Rings of Power mod entry point.
 */
public class SellaRa implements ModInitializer {

    /**
     * Namespace used to build each attachment, payload and entity id in these files. Changing it
     * changes the keys that persisted attachments are saved under, so data in existing saves would
     * no longer load into them.
     */
    public static final String MOD_ID = "sellara";

    /** The ring the player has equipped (kept through death, synced to all clients). */
    public static final AttachmentType<class_1799> RING_SLOT = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ring_slot"),
            builder -> builder
                    .initializer(() -> class_1799.field_8037)
                    .persistent(class_1799.field_49266)
                    .copyOnDeath()
                    .syncWith(class_1799.field_49268, AttachmentSyncPredicate.all())
    );

    /** Whether the ghost is currently active (kept through death). */
    public static final AttachmentType<Boolean> GHOST_ACTIVE = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ghost_active"),
            builder -> builder
                    .initializer(() -> false)
                    .persistent(Codec.BOOL)
                    .copyOnDeath()
    );

    /** Remaining ghost time (synced to the owning client). */
    public static final AttachmentType<Integer> GHOST_TIME = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ghost_time"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /** Ghost recharge time (kept through death, synced to the owning client). */
    public static final AttachmentType<Integer> GHOST_RECHARGE = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ghost_recharge"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /** Where the ghost is anchored. */
    public static final AttachmentType<GhostAnchor> GHOST_ANCHOR = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ghost_anchor"),
            builder -> builder.persistent(GhostAnchor.CODEC)
    );

    /** Names of rings already announced as found (kept through death). */
    public static final AttachmentType<List<String>> FOUND_ANNOUNCED = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "found_announced"),
            builder -> builder
                    .initializer(List::of)
                    .persistent(Codec.STRING.listOf())
                    .copyOnDeath()
    );

    /** Soul-rip ticks (synced to the owning client). */
    public static final AttachmentType<Integer> SOUL_RIP_TICKS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "soul_rip_ticks"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /** Accumulated soul-rip damage. */
    public static final AttachmentType<Float> SOUL_RIP_DAMAGE = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "soul_rip_damage"),
            builder -> builder
                    .initializer(() -> 0f)
                    .persistent(Codec.FLOAT)
    );

    /** Soul-rip anchor. */
    public static final AttachmentType<GhostAnchor> SOUL_RIP_ANCHOR = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "soul_rip_anchor"),
            builder -> builder.persistent(GhostAnchor.CODEC)
    );

    /** Soul-rip source tag. */
    public static final AttachmentType<String> SOUL_RIP_SOURCE = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "soul_rip_source"),
            builder -> builder.persistent(Codec.STRING)
    );

    /** Recall position (kept through death). */
    public static final AttachmentType<GhostAnchor> RECALL_ANCHOR = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "recall_anchor"),
            builder -> builder
                    .persistent(GhostAnchor.CODEC)
                    .copyOnDeath()
    );

    /**
     * Save-wide Boolean flag meant for isForged and setForged. It is persisted with Codec.BOOL and
     * its initializer gives false, but it has no copyOnDeath or syncWith, so clients never receive
     * it; isForged answers false on a client anyway.
     */
    public static final AttachmentType<Boolean> ORE_RING_FORGED = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ore_ring_forged"),
            builder -> builder
                    .initializer(() -> false)
                    .persistent(Codec.BOOL)
    );

    /** Sauron build tier, starting at 1. */
    public static final AttachmentType<Integer> SAURON_TIER = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "sauron_tier"),
            builder -> builder
                    .initializer(() -> 1)
                    .persistent(Codec.INT)
                    .copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /** Kills counted toward a Sauron tier-up (kept through death). */
    public static final AttachmentType<List<String>> SAURON_KILLS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "sauron_kills"),
            builder -> builder
                    .initializer(List::of)
                    .persistent(Codec.STRING.listOf())
                    .copyOnDeath()
    );

    /** Warden count toward a Sauron tier-up (kept through death). */
    public static final AttachmentType<Integer> SAURON_WARDENS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "sauron_wardens"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath()
    );

    /** Sauron build: the wraith has been summoned. */
    public static final AttachmentType<Boolean> WRAITH_SUMMONED = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "wraith_summoned"),
            builder -> builder
                    .initializer(() -> false)
                    .persistent(Codec.BOOL)
                    .copyOnDeath()
    );

    /** Sauron build: the wraith has been slain. */
    public static final AttachmentType<Boolean> WRAITH_SLAIN = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "wraith_slain"),
            builder -> builder
                    .initializer(() -> false)
                    .persistent(Codec.BOOL)
                    .copyOnDeath()
    );

    /** Sound-ring build tier, starting at 1. */
    public static final AttachmentType<Integer> SOUND_TIER = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "sound_tier"),
            builder -> builder
                    .initializer(() -> 1)
                    .persistent(Codec.INT)
                    .copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /** Sound-ring build: a warden has been slain. */
    public static final AttachmentType<Boolean> WARDEN_SLAIN = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "warden_slain"),
            builder -> builder
                    .initializer(() -> false)
                    .persistent(Codec.BOOL)
                    .copyOnDeath()
    );

    /** Set on summoned minions: the owner. */
    public static final AttachmentType<String> MINION_OWNER = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "minion_owner"),
            builder -> builder.persistent(Codec.STRING)
    );

    /** Orcs: the current order. */
    public static final AttachmentType<String> ORC_ORDER = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "orc_order"),
            builder -> builder.persistent(Codec.STRING)
    );

    /** Orcs: the commanded target. */
    public static final AttachmentType<String> ORC_TARGET = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "orc_target"),
            builder -> builder.persistent(Codec.STRING)
    );

    /** Names of RingTypes already forged, stored on the overworld. */
    public static final AttachmentType<List<String>> FORGED_RINGS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "forged_rings"),
            builder -> builder
                    .initializer(List::of)
                    .persistent(Codec.STRING.listOf())
    );

    /** Minor-power tiers already forged (kept through death). */
    public static final AttachmentType<List<String>> MINOR_TIERS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "minor_tiers"),
            builder -> builder
                    .initializer(List::of)
                    .persistent(Codec.STRING.listOf())
                    .copyOnDeath()
    );

    /** Minor-power kill counts by name (kept through death). */
    public static final AttachmentType<Map<String, Integer>> MINOR_KILLS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "minor_kills"),
            builder -> builder
                    .initializer(Map::of)
                    .persistent(Codec.unboundedMap(Codec.STRING, Codec.INT))
                    .copyOnDeath()
    );

    /** Power-tree tier, starting at 1. */
    public static final AttachmentType<Integer> POWER_TIER = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "power_tier"),
            builder -> builder
                    .initializer(() -> 1)
                    .persistent(Codec.INT)
                    .copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /** Flames-tree tier, starting at 1. */
    public static final AttachmentType<Integer> FLAMES_TIER = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "flames_tier"),
            builder -> builder
                    .initializer(() -> 1)
                    .persistent(Codec.INT)
                    .copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /** Poison-tree tier, starting at 1. */
    public static final AttachmentType<Integer> POISON_TIER = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "poison_tier"),
            builder -> builder
                    .initializer(() -> 1)
                    .persistent(Codec.INT)
                    .copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /** Power-tree tier-up kill counter. */
    public static final AttachmentType<Integer> POWER_KILLS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "power_kills"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath()
    );

    /** Flames-tree tier-up kill counter. */
    public static final AttachmentType<Integer> FLAMES_KILLS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "flames_kills"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath()
    );

    /** Poison-tree tier-up kill counter. */
    public static final AttachmentType<Integer> POISON_KILLS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "poison_kills"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath()
    );

    /** Morgoth build progress: wardens killed. */
    public static final AttachmentType<Integer> MORGOTH_WARDENS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "morgoth_wardens"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath()
    );

    /** Morgoth build progress: withers killed. */
    public static final AttachmentType<Integer> MORGOTH_WITHERS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "morgoth_withers"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath()
    );

    /** Ore-ring build tier, starting at 1. */
    public static final AttachmentType<Integer> ORE_TIER = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ore_tier"),
            builder -> builder
                    .initializer(() -> 1)
                    .persistent(Codec.INT)
                    .copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /**
     * Same shape as ORE_RING_FORGED: a persisted, false-initialized Boolean without sync or copy
     * on death. It fits isForged and setForged, which keep it on the overworld so every dimension
     * sees one value.
     */
    public static final AttachmentType<Boolean> ENERGY_RING_FORGED = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "energy_ring_forged"),
            builder -> builder
                    .initializer(() -> false)
                    .persistent(Codec.BOOL)
    );

    /**
     * Called once by the Fabric loader at startup. The payload types are registered before the
     * feature modules, so any module that registers a receiver for them or sends them finds them
     * already registered, as Fabric networking requires.
     */
    @Override
    public void onInitialize() {
        RingItems.init();
        RingRecipes.init();

        // Each line pairs a payload ID with its codec for one direction. playC2S covers packets
        // the client sends (AbilityPayload and SelectPlayerPayload); playS2C covers packets the
        // server sends. A payload is only usable in the direction it is registered for.
        PayloadTypeRegistry.playC2S().register(AbilityPayload.ID, AbilityPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CooldownPayload.ID, CooldownPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AwakenInfoPayload.ID, AwakenInfoPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PlayerListPayload.ID, PlayerListPayload.CODEC);
        // Uses the ID and CODEC declared in SelectPlayerPayload and registers them only for
        // client-to-server traffic.
        PayloadTypeRegistry.playC2S().register(SelectPlayerPayload.ID, SelectPlayerPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ChargePayload.ID, ChargePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(GlitchScreenPayload.ID, GlitchScreenPayload.CODEC);

        // SummonEntities keeps its entity types in static fields that stay null until this call
        // assigns them. Any module below that reads them relies on this line coming first.
        SummonEntities.init();
        Vfx.init();
        RingPowers.init();
        NewRings.init();
        Sauron.init();
        Morgoth.init();
        Orcs.init();
        RingCommands.init();
        Awakened.init();
        VillagerRing.init();
        ExtraRings.init();
        DragonRing.init();
        SoundRing.init();
    }

    /** Whether a server-wide boolean flag (stored on the overworld) is set. */
    public static boolean isForged(class_1937 world, AttachmentType<Boolean> flag) {
        // A client-side world fails the class_3218 check and gets false without any lookup, so on
        // a client this reports false even for a flag the server has set.
        if (!(world instanceof class_3218)) return false;
        // Reads through method_8503().method_30002(), the same chain setForged writes through. A
        // flag set from any dimension is therefore read back from any other.
        Boolean forged = ((class_3218) world).method_8503()
                .method_30002().getAttached(flag);
        // getAttached yields null when the flag was never set. This check keeps that null from
        // unboxing into a NullPointerException, so null and false both give false.
        return forged != null && forged;
    }

    /** Sets a server-wide boolean flag (stored on the overworld). */
    public static void setForged(class_3218 world, AttachmentType<Boolean> flag) {
        // Only ever writes true; none of the helpers here clears a flag once set.
        world.method_8503().method_30002().setAttached(flag, true);
    }

    /** Whether a specific ring type has been forged on this save. */
    public static boolean isRingForged(class_1937 world, RingItem.RingType type) {
        // A null type or a client-side world returns false before any lookup.
        if (type == null || !(world instanceof class_3218)) return false;
        List<String> forged = ((class_3218) world).method_8503()
                .method_30002().getAttached(FORGED_RINGS);
        // Entries are matched by the type's name() string, the same string markRingForged stores,
        // so a stored entry stops matching if that string changes. A missing list reads as not
        // forged.
        return forged != null && forged.contains(type.name());
    }

    /** Marks a specific ring type as forged on this save. */
    public static void markRingForged(class_3218 world, RingItem.RingType type) {
        // A null type is ignored and nothing is written.
        if (type == null) return;
        // Always writes to the overworld, whichever dimension the caller passed. This keeps one
        // list per save, which isRingForged reads from any world.
        class_3218 overworld = world.method_8503().method_30002();
        List<String> forged = overworld.getAttached(FORGED_RINGS);
        // No list stored yet is treated as empty.
        if (forged == null) forged = List.of();
        // A name already listed returns early without a write, so the list never holds duplicates.
        // Marking X twice on an empty list leaves just [X].
        if (forged.contains(type.name())) return;
        // forged may be the immutable List.of() from two lines above, or the stored value, so it
        // is copied into an ArrayList before adding rather than changed in place.
        List<String> updated = new ArrayList<>(forged);
        updated.add(type.name());
        // Storing the new list through setAttached, rather than mutating the old one, records the
        // change on the overworld attachment. For example, a stored [X] becomes [X, Y] after
        // marking Y.
        overworld.setAttached(FORGED_RINGS, updated);
    }

    /**
     * Never returns null: an unset slot gives the same class_1799.field_8037 value that the
     * RING_SLOT initializer uses, so callers can use the stack directly.
     */
    public static class_1799 getEquippedRing(class_1657 player) {
        class_1799 stack = player.getAttached(RING_SLOT);
        return stack == null ? class_1799.field_8037 : stack;
    }

    public static void setEquippedRing(class_1657 player, class_1799 stack) {
        // Null is turned into field_8037 so the slot never stores null. RING_SLOT syncs with
        // AttachmentSyncPredicate.all(), so each change is sent to every client, not only to this
        // player.
        player.setAttached(RING_SLOT, stack == null ? class_1799.field_8037 : stack);
    }

    /**
     * getAttached gives null when nothing was set, and that is read as false.
     */
    public static boolean isGhostActive(class_1657 player) {
        Boolean ghost = player.getAttached(GHOST_ACTIVE);
        return ghost != null && ghost;
    }

    /**
     * GHOST_ACTIVE is persisted and copied on death but has no syncWith, so the value set here is
     * not sent to any client.
     */
    public static void setGhostActive(class_1657 player, boolean active) {
        player.setAttached(GHOST_ACTIVE, active);
    }

    /** An int attachment with a null-safe 0 default. */
    public static int getIntAttachment(class_1657 player, AttachmentType<Integer> type) {
        // An unset attachment reads as 0 whatever the type's initializer says, because getAttached
        // does not run the initializer. For the tier types, whose initializer gives 1, this
        // returns 0 until a value is actually stored.
        Integer value = player.getAttached(type);
        return value == null ? 0 : value;
    }
}
