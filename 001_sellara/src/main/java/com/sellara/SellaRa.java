package com.sellara;

import com.mojang.serialization.Codec;

import java.util.List;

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
import net.minecraft.server.MinecraftServer;

public class SellaRa implements ModInitializer {
    public static final String MOD_ID = "sellara";

    // Equipped ring slot attached to player entities (persistent, copied on death, synced to all players)
    public static final AttachmentType<class_1799> RING_SLOT = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ring_slot"),
            builder -> builder
                    .initializer(() -> class_1799.field_8037)
                    .persistent(class_1799.field_49266)
                    .copyOnDeath()
                    .syncWith(class_1799.field_49268, AttachmentSyncPredicate.all())
    );

    // Ghost active flag (persistent, copied on death)
    public static final AttachmentType<Boolean> GHOST_ACTIVE = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ghost_active"),
            builder -> builder
                    .initializer(() -> false)
                    .persistent(Codec.BOOL)
                    .copyOnDeath()
    );

    // Ghost effect duration in ticks (persistent, synced to the owning player).
    public static final AttachmentType<Integer> GHOST_TIME = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ghost_time"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    // Ghost recharge wait in ticks (persistent, copied on death, synced to the owning player).
    public static final AttachmentType<Integer> GHOST_RECHARGE = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ghost_recharge"),
            builder -> builder
                    .initializer(() -> 0)
                    .persistent(Codec.INT)
                    .copyOnDeath()
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly())
    );

    /**
     * Has no initializer, so it stays absent until set, and it is not copied on death, unlike the
     * recall anchor.
     */
    public static final AttachmentType<GhostAnchor> GHOST_ANCHOR = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ghost_anchor"),
            builder -> builder.persistent(GhostAnchor.CODEC)
    );

    // Per-player list of names that have already been announced as found (persistent, copied on death).
    public static final AttachmentType<List<String>> FOUND_ANNOUNCED = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "found_announced"),
            builder -> builder
                    .initializer(List::of)
                    .persistent(Codec.STRING.listOf())
                    .copyOnDeath()
    );

    // --- Soul Rip ---
    // Ticks remaining in the soul rip (synced to the owning player).
    public static final AttachmentType<Integer> SOUL_RIP_TICKS = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "soul_rip_ticks"),
            builder -> builder.initializer(() -> 0).persistent(Codec.INT)
                    .syncWith(class_9135.field_48550, AttachmentSyncPredicate.targetOnly()));

    // Damage banked during the soul rip.
    public static final AttachmentType<Float> SOUL_RIP_DAMAGE = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "soul_rip_damage"),
            builder -> builder.initializer(() -> 0.0F).persistent(Codec.FLOAT));

    // Dimension and position stored for the soul rip.
    public static final AttachmentType<GhostAnchor> SOUL_RIP_ANCHOR = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "soul_rip_anchor"),
            builder -> builder.persistent(GhostAnchor.CODEC));

    // Source of the soul rip.
    public static final AttachmentType<String> SOUL_RIP_SOURCE = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "soul_rip_source"),
            builder -> builder.persistent(Codec.STRING));

    // Recall: point to return to. Persistent + copied on death.
    public static final AttachmentType<GhostAnchor> RECALL_ANCHOR = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "recall_anchor"),
            builder -> builder.persistent(GhostAnchor.CODEC).copyOnDeath()
    );

    // Forging flags, stored on the Overworld; once set, the matching ring recipe no longer matches.
    public static final AttachmentType<Boolean> ORE_RING_FORGED = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "ore_ring_forged"),
            builder -> builder.initializer(() -> false).persistent(Codec.BOOL)
    );

    public static final AttachmentType<Boolean> ENERGY_RING_FORGED = AttachmentRegistry.create(
            class_2960.method_60655(MOD_ID, "energy_ring_forged"),
            builder -> builder.initializer(() -> false).persistent(Codec.BOOL)
    );

    @Override
    public void onInitialize() {
        RingItems.init();
        RingRecipes.init();
        // The three client-to-server payloads are registered before RingPowers.init, which may
        // register handlers for them.
        PayloadTypeRegistry.playC2S().register(AbilityPayload.ID, AbilityPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RipPayload.ID, RipPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ThirdPayload.ID, ThirdPayload.CODEC);
        RingPowers.init();
    }

    /** True once the given forging flag is set on the server's Overworld; always false on the client. */
    public static boolean isForged(class_1937 world, AttachmentType<Boolean> flag) {
        // A client world is never an instance of the server world class, so it always reports not
        // forged and the recipes can't match there.
        if (world instanceof class_3218 sw) {
            // The flag is read from the Overworld no matter which world is passed in.
            Boolean forged = sw.method_8503().method_30002().getAttached(flag);
            return forged != null && forged;
        }
        return false;
    }

    /** Marks a forging act as done (call from any dimension; stored on the Overworld). */
    public static void setForged(class_3218 world, AttachmentType<Boolean> flag) {
        MinecraftServer server = world.method_8503();
        server.method_30002().setAttached(flag, true);
    }

    public static class_1799 getEquippedRing(class_1657 player) {
        class_1799 s = player.getAttached(RING_SLOT);
        // Returns the empty stack rather than null, so callers never need a null check.
        return s == null ? class_1799.field_8037 : s;
    }

    public static void setEquippedRing(class_1657 player, class_1799 stack) {
        // A null argument is stored as the empty stack, so the attachment never ends up holding
        // null.
        player.setAttached(RING_SLOT, stack == null ? class_1799.field_8037 : stack);
    }

    public static boolean isGhostActive(class_1657 player) {
        Boolean active = player.getAttached(GHOST_ACTIVE);
        return active != null && active;
    }

    public static void setGhostActive(class_1657 player, boolean active) {
        player.setAttached(GHOST_ACTIVE, active);
    }

    /**
     * An absent value reads as 0, matching the initializers of the int attachments.
     */
    public static int getIntAttachment(class_1657 player, AttachmentType<Integer> type) {
        Integer v = player.getAttached(type);
        return v == null ? 0 : v;
    }

}
