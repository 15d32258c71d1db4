package com.sellara;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.sellara.mixin.VillagerInvoker;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * The Ring of the Villager's one ability: the nearest villager rises a level and its trades are
 * refreshed at plain prices. Its kill rite and tier-2 passive live in Awakened.
 */
public final class VillagerRing {

    /**
     * Blocks from the wearer. It is used both as the half-width of the search box and, squared to
     * 36, as the farthest squared distance a villager may be.
     */
    private static final double MENTOR_RANGE = 6;
    /**
     * In server ticks. At 20 ticks a second, which the countdown text assumes, 600 ticks is 30
     * seconds.
     */
    private static final int MENTOR_COOLDOWN = 600;

    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();
    private static long ticks = 0;

    private VillagerRing() {
    }

    public static void init() {
        // Drives the cooldowns; static and not saved, like the other rings' counters.
        ServerTickEvents.END_SERVER_TICK.register(server -> ticks++);
    }

    /** Handles slot 1 for a Villager wearer; every other press falls through. */
    public static boolean onAbility(class_3222 player, int slot, boolean shift) {
        // A false return leaves the press for other handlers.
        if (RingPowers.typeOf(player) != RingItem.RingType.VILLAGER || slot != 1) return false;
        class_1646 villager = nearestVillager(player);
        if (villager == null) {
            // Nothing to teach: no cooldown is spent.
            player.method_7353(class_2561.method_43471("sellara.villager.none")
                    .method_27692(class_124.field_1080), true);
            return true;
        }
        if (onCooldown(player, 1, MENTOR_COOLDOWN)) return true;
        class_3218 world = player.method_51469();
        VillagerInvoker invoker = (VillagerInvoker) villager;
        // One level a press, while the villager still has a level to gain; a level-up fills in the
        // new level's trades itself, so fresh trades are filled in only when no level was gained.
        if (invoker.sellara$canLevelUp()) invoker.sellara$levelUp(world);
        else invoker.sellara$fillRecipes(world);
        // This comes after the level-up or fill, so it also covers any trades those add.
        invoker.sellara$clearSpecialPrices();
        // Sent last, once the prices are settled.
        invoker.sellara$sendOffersToCustomer();
        Vfx.dot(world, Vfx.HAPPY, villager.method_23317(), villager.method_23318() + 1.8, villager.method_23321(),
                12, 0.4, 0.05);
        player.method_7353(class_2561.method_43469("sellara.villager.mentored", villager.method_5476())
                .method_27692(class_124.field_1060), true);
        return true;
    }

    /**
     * Both must be cleared together. An entry stamped before ticks goes back to 0 would make ticks
     * - last negative, always under the duration, and hold the cooldown far past its length.
     */
    public static void reset() {
        COOLDOWN.clear();
        ticks = 0;
    }

    private static class_1646 nearestVillager(class_3222 player) {
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
        class_238 box = new class_238(x - MENTOR_RANGE, y - MENTOR_RANGE, z - MENTOR_RANGE,
                x + MENTOR_RANGE, y + MENTOR_RANGE, z + MENTOR_RANGE);
        class_1646 best = null;
        // Starting at the range squared means a villager in a corner of the cube box, up to about
        // 10.4 blocks away, is never chosen. With <=, a tie goes to the later villager.
        double bestD = MENTOR_RANGE * MENTOR_RANGE;
        for (class_1646 v : player.method_51469().method_8390(class_1646.class, box, e -> e.method_5805())) {
            double d = v.method_5858(player);
            if (d <= bestD) {
                bestD = d;
                best = v;
            }
        }
        return best;
    }

    private static boolean onCooldown(class_3222 player, int slot, int durationTicks) {
        // The key is name-based, so the same player and slot give the same key on every press.
        UUID key = UUID.nameUUIDFromBytes((player.method_5667().toString() + ":villager:" + slot).getBytes());
        Long last = COOLDOWN.get(key);
        if (last != null && ticks - last < durationTicks) {
            // Rounds the ticks left up to whole seconds. With 599 left, (599 + 19) / 20 = 30,
            // shown as 0:30. With 1 left it shows 0:01 rather than 0:00.
            int totalS = ((int) (durationTicks - (ticks - last)) + 19) / 20;
            player.method_7353(class_2561.method_43469("sellara.ability.cooldown.time",
                    String.format("%d:%02d", totalS / 60, totalS % 60)).method_27692(class_124.field_1080), true);
            return true;
        }
        // Reached only when the press goes ahead. The start is stamped before the villager is
        // changed.
        COOLDOWN.put(key, ticks);
        ServerPlayNetworking.send(player, new CooldownPayload((byte) slot, durationTicks));
        return false;
    }
}
