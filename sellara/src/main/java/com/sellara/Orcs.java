package com.sellara;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Sauron's host of orcs. Undead killed by a Sauron of tier III or higher rise
 * as thralls of his host; {@code /command protect}, {@code /command formation}
 * and {@code /command war <player>} give the whole host its orders. A
 * thrall cannot harm the player it serves.
 */
public final class Orcs {

    private Orcs() {}

    /** What the Dark Lord has ordered his host to do. */
    public enum Order {
        /** Hold near him and beat off his enemies. */
        PROTECT,
        /** Stand in rank behind him. */
        FORMATION,
        /** Fall upon another player. */
        WAR
    }

    /** The most the lord of the dark can raise, however strong he grows. */
    public static final int HOST_CAP = 200;

    /**
     * Base health per kind, paired with the damage and scale below; archers and orcs share both
     * health and scale and differ only in damage.
     */
    private static final int ORC_HEALTH = 40;
    private static final int ARCHER_HEALTH = 40;
    private static final int TROLL_HEALTH = 120;
    private static final int ULUK_HEALTH = 80;
    private static final float ORC_DAMAGE = 7.0f;
    private static final float ARCHER_DAMAGE = 5.0f;
    private static final float TROLL_DAMAGE = 16.0f;
    private static final float ULUK_DAMAGE = 12.0f;
    private static final double ORC_SCALE = 0.85;
    private static final double TROLL_SCALE = 2.0;
    private static final double ULUK_SCALE = 1.85;

    // === the host's map, replanned every second ===

    private static final double GUARD_RADIUS = 24.0;     // blocks around the lord watched for enemies
    private static final double FORMATION_SPACING = 2.0; // blocks between orcs in rank
    private static final double WAR_SWEEP = 7.0;         // how far a warring host looks for a foe

    /**
     * Half-width of the box used to search every world for units; wide enough to cover any
     * reachable position, so the search is bounded by world, not by distance from the lord.
     */
    private static final double SCAN = 30_000_000.0;

    private static final class_2960 ORC_SCALE_ID = class_2960.method_60655("sellara", "orc_scale");
    private static final class_2960 ORC_KB_ID = class_2960.method_60655("sellara", "orc_knockback");
    private static final class_2960 ORC_FOLLOW_ID = class_2960.method_60655("sellara", "orc_follow");
    /** How far a thrall is sent at once. */
    private static final double MARCH_STEP = 16.0;

    /**
     * Counts server ticks since init; every periodic check here takes this count modulo its period,
     * so 20 means once a second and 40 every two seconds.
     */
    private static long ticks = 0;
    /** Units per owner, recounted every second. */
    private static final Map<UUID, Integer> HOST_SIZE = new HashMap<>();
    /** The tick each owner was last told the host is full. */
    private static final Map<UUID, Long> FULL_TOLD = new HashMap<>();

    /**
     * Registers the tick driver, the raising on death, the damage guard and the command tree; call
     * once, since each call adds another set of listeners.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ticks++;
            tickHost(server);
        });

        // When the lord kills an undead or a boss, it rises as a thrall of his host.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only a direct player kill counts; damage credited to a unit or a projectile's
            // non-player owner raises nothing.
            class_1297 killer = source.method_5529();
            if (!(killer instanceof class_3222 master)) return;
            if (!hostActive(master)) return;
            class_1299<class_1642> raised = spawnFor(entity);
            if (raised == null) return;
            if (!(entity.method_73183() instanceof class_3218 world)) return;
            raise(world, master, raised, entity.method_23317(), entity.method_23318(), entity.method_23321());
        });

        // A thrall cannot damage the player it serves.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            class_1297 attacker = source.method_5529();
            // Only damage to players is filtered; units can still hurt mobs, other units and other
            // players.
            if (!(entity instanceof class_3222)) return true;
            if (!(attacker instanceof class_1309 livingAttacker)) return true;
            UUID owner = ownerOf(livingAttacker);
            // Cancels the hit only when the attacker is a unit whose recorded owner is this very
            // player; an unowned or unreadable owner lets the damage through.
            return owner == null || !owner.equals(entity.method_5667());
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("command")
                        .then(class_2170.method_9247("protect")
                                .executes(context -> order(context.getSource(), Order.PROTECT, null)))
                        .then(class_2170.method_9247("formation")
                                .executes(context -> order(context.getSource(), Order.FORMATION, null)))
                        .then(class_2170.method_9247("war")
                                .then(class_2170.method_9244("player", StringArgumentType.word())
                                        .executes(context -> order(context.getSource(),
                                                Order.WAR, StringArgumentType.getString(context, "player")))))));
    }

    /**
     * Whether Sauron commands an army: he must be at tier III or higher and
     * have his orc host switched on.
     */
    private static boolean hostActive(class_3222 player) {
        // The same tier check is repeated in order(), which does not require the host switch, so a
        // lord can command units he can no longer raise.
        return RingPowers.typeOf(player) == RingItem.RingType.SAURON
                && Sauron.tierOf(player) >= 3
                && Morgoth.orcHostActive(player);
    }

    // === raising the host ===

    /**
     * The thrall a slain mob rises as: zombies become orcs, skeletons archers,
     * a warden a troll and the wither an Uluk. Units of a host and anything
     * else raise nothing.
     */
    private static class_1299<class_1642> spawnFor(class_1309 dead) {
        // A type missing from the registry gives null and raises nothing.
        class_2960 id = class_7923.field_41177.method_10221(dead.method_5864());
        if (id == null) return null;
        // Stops a slain unit from rising again, since units may share a path with a listed mob.
        if (isUnit(dead)) return null;
        switch (id.method_12832()) {
            case "zombie", "zombie_villager", "husk", "drowned":
                return SummonEntities.ORC;
            case "skeleton", "stray", "bogged", "wither_skeleton":
                return SummonEntities.ORC_ARCHER;
            case "warden":
                return SummonEntities.TROLL;
            case "wither":
                return SummonEntities.ULUK;
            default:
                return null;
        }
    }

    /**
     * Raise one fallen foe as a thrall of its kind. The host is bounded, and
     * once full, nothing rises until one falls.
     */
    private static void raise(class_3218 world, class_3222 master,
                              class_1299<class_1642> type, double x, double y, double z) {
        // The count comes from the last once-a-second recount plus raises since then, so thralls
        // that died within the second still count until the next recount.
        int held = HOST_SIZE.getOrDefault(master.method_5667(), 0);
        if (held >= HOST_CAP) {
            // Throttles the "host full" message to at most once every two seconds while kills keep
            // arriving.
            if (ticks - FULL_TOLD.getOrDefault(master.method_5667(), -40L) >= 40) {
                FULL_TOLD.put(master.method_5667(), ticks);
                master.method_7353(class_2561.method_43469(
                        "sellara.orcs.full", HOST_CAP).method_27692(class_124.field_1080), true);
            }
            return;
        }
        class_1297 entity = type.method_5883(world, class_3730.field_16461);
        if (!(entity instanceof class_1308 orc)) return;
        orc.method_5808(x, y, z, master.method_36454(), 0.0f);
        // Disables its AI-side removal when far from players, so a thrall outlives chunk unloading
        // near its lord.
        orc.method_5971();
        orc.method_5880(false);
        orc.setAttached(SellaRa.MINION_OWNER, master.method_5667().toString());
        // Every new thrall starts on PROTECT, whatever the host was last ordered; a later command
        // reassigns it.
        orc.setAttached(SellaRa.ORC_ORDER, Order.PROTECT.name());
        // Named after its master.
        orc.method_5665(class_2561.method_43469("sellara.orcs.named." + key(type),
                master.method_5476()).method_27692(class_124.field_1061));

        if (type == SummonEntities.TROLL) {
            dress(orc, TROLL_HEALTH, TROLL_DAMAGE, TROLL_SCALE);
        } else if (type == SummonEntities.ULUK) {
            dress(orc, ULUK_HEALTH, ULUK_DAMAGE, ULUK_SCALE);
        } else if (type == SummonEntities.ORC_ARCHER) {
            dress(orc, ARCHER_HEALTH, ARCHER_DAMAGE, ORC_SCALE);
            arm(orc);
        } else {
            dress(orc, ORC_HEALTH, ORC_DAMAGE, ORC_SCALE);
        }
        world.method_8649(orc);
        // Bumped here so several kills in one second can't overrun HOST_CAP before the next
        // recount.
        HOST_SIZE.put(master.method_5667(), held + 1);
        Vfx.helix(world, "minecraft:smoke", x, y, z, 0.6, 2.0, 2.0, 12);
        Vfx.play(world, x, y, z, "minecraft:entity.zombie_villager.converted", 0.8f, 0.5f);
    }

    private static void dress(class_1308 orc, int health, float damage, double scale) {
        Sauron.stats(orc, health, damage);
        // The three attribute ids are shared by every kind, so each unit carries at most one
        // modifier of each.
        Sauron.grantAttribute(orc, "minecraft:scale", ORC_SCALE_ID, scale);
        Sauron.grantAttribute(orc, "minecraft:knockback_resistance", ORC_KB_ID, 0.6);
        // A long follow range lets a unit keep chasing a target set from the lord's or the
        // victim's position.
        Sauron.grantAttribute(orc, "minecraft:follow_range", ORC_FOLLOW_ID, 128.0);
        Effects.ensureInfinite(orc, "fire_resistance", 0);
    }

    /** Archers are given a bow that is never dropped. */
    private static void arm(class_1308 orc) {
        class_1799 bow = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654("minecraft:bow")));
        orc.method_6122(class_1268.field_5808, bow);
        class_1304 hand = class_1304.method_5924("mainhand");
        // Drop chance 0 keeps the bow from being looted when the archer dies.
        if (hand != null) orc.method_5946(hand, 0.0f);
    }

    private static String key(class_1299<class_1642> type) {
        if (type == SummonEntities.TROLL) return "troll";
        if (type == SummonEntities.ULUK) return "uluk";
        if (type == SummonEntities.ORC_ARCHER) return "archer";
        return "orc";
    }

    // === helpers other systems lean on ===

    public static boolean isUnit(class_1309 entity) {
        class_1299<?> type = entity.method_5864();
        return type == SummonEntities.ORC || type == SummonEntities.ORC_ARCHER
                || type == SummonEntities.TROLL || type == SummonEntities.ULUK;
    }

    /** The player a unit answers to, if it is one of the host. */
    public static UUID ownerOf(class_1309 entity) {
        // Non-units always report no owner, even if they carry the attachment.
        if (!isUnit(entity)) return null;
        String owner = entity.getAttached(SellaRa.MINION_OWNER);
        if (owner == null) return null;
        try {
            // A malformed stored id counts as unowned rather than throwing into the callers.
            return UUID.fromString(owner);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Drive a thrall toward a point, at most {@link #MARCH_STEP} blocks at a
     * time. When no path can be found it is nudged straight toward the point.
     */
    public static void march(class_1308 unit, double x, double y, double z, double speed) {
        double dx = x - unit.method_23317();
        double dz = z - unit.method_23321();
        double flat = Math.sqrt(dx * dx + dz * dz);
        // Within 2 blocks horizontally the unit is left alone, which keeps it from jittering on
        // its own target.
        if (flat < 2.0) return;
        // For example a target 40 blocks away sends the unit 16 blocks along the line to it, at
        // its current height.
        double step = Math.min(flat, MARCH_STEP);
        double tx = unit.method_23317() + dx / flat * step;
        double tz = unit.method_23321() + dz / flat * step;
        // Only aim for the target's height once it is within one step.
        double ty = flat <= MARCH_STEP ? y : unit.method_23318();
        // On a failed path, adds 0.12 blocks per tick of horizontal velocity toward the point.
        if (!unit.method_5942().method_6337(tx, ty, tz, speed)) {
            unit.method_18799(unit.method_18798().method_1019(
                    new class_243(dx / flat * 0.12, 0, dz / flat * 0.12)));
        }
    }

    private static class_3218 worldOf(class_1297 entity) {
        class_1937 raw = entity.method_73183();
        return raw instanceof class_3218 ? (class_3218) raw : null;
    }

    /** The nearest living monster or player that is not a unit of a host and not {@code exclude}. */
    private static class_1309 nearestEnemy(class_3218 world, double x, double y, double z,
                                           double radius, class_3222 exclude) {
        class_1309 best = null;
        double bestDist = Double.MAX_VALUE;
        class_238 box = new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        // Only living entities are considered; the box is a cube, so distance is compared by
        // squared length within it.
        for (class_1309 e : world.method_8390(class_1309.class, box, class_1309::method_5805)) {
            if (isUnit(e)) continue;
            if (e == exclude) continue;
            if (!(e instanceof class_1588) && !(e instanceof class_3222)) continue;
            // A second identity check against the excluded player; the earlier line already covers
            // it.
            if (e instanceof class_3222 sp && sp == exclude) continue;
            double d = (e.method_23317() - x) * (e.method_23317() - x) + (e.method_23318() - y) * (e.method_23318() - y)
                    + (e.method_23321() - z) * (e.method_23321() - z);
            if (d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    // === command ===

    private static int order(class_2168 source, Order order, String targetName) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9213(class_2561.method_43471("sellara.orcs.players_only"));
            return 0;
        }
        if (RingPowers.typeOf(player) != RingItem.RingType.SAURON || Sauron.tierOf(player) < 3) {
            source.method_9213(class_2561.method_43471("sellara.orcs.not_dark_lord"));
            return 0;
        }

        // WAR names its target player by name.
        String target = null;
        if (order == Order.WAR) {
            // Target names are resolved among online players only; naming oneself is refused like
            // an unknown name.
            MinecraftServer server = player.method_51469().method_8503();
            class_3222 victim = server.method_3760().method_14566(targetName);
            if (victim == null || victim == player) {
                source.method_9213(class_2561.method_43469(
                        "sellara.orcs.no_such_player", targetName));
                return 0;
            }
            // Stored as a UUID string so the target survives a rename until the next order.
            target = victim.method_5667().toString();
            victim.method_7353(class_2561.method_43469(
                    "sellara.orcs.warned", player.method_5476()).method_27692(class_124.field_1061), false);
        }

        // The whole host, wherever it wanders from us.
        int commanded = 0;
        for (class_1308 unit : hostOf(player.method_51469().method_8503(), player.method_5667())) {
            unit.setAttached(SellaRa.ORC_ORDER, order.name());
            // PROTECT and FORMATION leave any earlier war target in place; it is only read under
            // WAR.
            if (target != null) unit.setAttached(SellaRa.ORC_TARGET, target);
            // Clears the current target so the new order takes effect on the next second's
            // replanning.
            unit.method_5980(null);
            commanded++;
        }
        // Resets the count to the units actually found, correcting any drift in the running tally.
        HOST_SIZE.put(player.method_5667(), commanded);
        player.method_7353(class_2561.method_43469(
                "sellara.orcs.order." + order.name().toLowerCase(Locale.ROOT), commanded)
                .method_27692(class_124.field_1065), false);
        return commanded;
    }

    private static List<class_1308> hostOf(net.minecraft.server.MinecraftServer server, UUID owner) {
        List<class_1308> host = new ArrayList<>();
        // Every world: a thrall that followed the lord to the nether is his still.
        class_238 box = new class_238(-SCAN, -320, -SCAN, SCAN, 400, SCAN);
        for (class_3218 world : server.method_3738()) {
            for (class_1308 unit : world.method_8390(class_1308.class, box,
                    e -> owner.equals(ownerOf(e)))) {
                host.add(unit);
            }
        }
        // Sorted by UUID so listings match the rank order used by the per-second replanning.
        host.sort(Comparator.comparing(class_1297::method_5667));
        return host;
    }

    // === the per-second reorganization of the host ===

    private static void tickHost(net.minecraft.server.MinecraftServer server) {
        // Replanning runs once every 20 ticks.
        if (ticks % 20 != 0) return;

        Map<UUID, List<class_1308>> byOwner = new HashMap<>();
        // The whole host, wherever it wanders from us.
        class_238 box = new class_238(-SCAN, -320, -SCAN, SCAN, 400, SCAN);
        for (class_3218 world : server.method_3738()) {
            for (class_1308 unit : world.method_8390(class_1308.class, box,
                    e -> isUnit(e))) {
                UUID owner = ownerOf(unit);
                if (owner == null) continue;
                byOwner.computeIfAbsent(owner, o -> new ArrayList<>()).add(unit);
            }
        }
        // The count is rebuilt from scratch, so owners with no units left disappear from the map.
        HOST_SIZE.clear();
        for (Map.Entry<UUID, List<class_1308>> entry : byOwner.entrySet()) {
            List<class_1308> host = entry.getValue();
            host.sort(Comparator.comparing(class_1297::method_5667)); // stable rank order
            HOST_SIZE.put(entry.getKey(), host.size());
            // Null when the owner is offline; PROTECT and FORMATION then do nothing, while WAR
            // still runs.
            class_3222 master = server.method_3760().method_14602(entry.getKey());
            for (int i = 0; i < host.size(); i++) {
                drive(server, host.get(i), master, i, host.size());
            }
        }
    }

    private static void drive(net.minecraft.server.MinecraftServer server, class_1308 unit,
                              class_3222 master, int index, int total) {
        String rawOrder = unit.getAttached(SellaRa.ORC_ORDER);
        Order order = Order.PROTECT;
        if (rawOrder != null) {
            try {
                order = Order.valueOf(rawOrder);
            } catch (IllegalArgumentException ignored) {
                // An unknown order falls back to PROTECT.
            }
        }
        // A unit never keeps its own master as target, whatever made it pick him.
        if (master != null && unit.method_5968() == master) unit.method_5980(null);

        switch (order) {
            case FORMATION:
                driveFormation(unit, master, index, total);
                break;
            case WAR:
                driveWar(server, unit, master);
                break;
            default:
                driveProtect(unit, master);
                break;
        }
    }

    /** Hold near the lord; answer any hand raised against him. */
    private static void driveProtect(class_1308 unit, class_3222 master) {
        class_3218 world = worldOf(unit);
        if (master == null || world == null || master.method_51469() != world) return;
        class_1309 foe = nearestEnemy(world, master.method_23317(), master.method_23318(), master.method_23321(),
                GUARD_RADIUS, master);
        if (foe != null) {
            unit.method_5980(foe);
            return;
        }
        // Marches back only beyond 10 blocks, the square root of 100.
        if (unit.method_5858(master) > 100.0) {
            march(unit, master.method_23317(), master.method_23318(), master.method_23321(), 1.15);
        }
    }

    /** Stand in rank behind the lord. */
    private static void driveFormation(class_1308 unit, class_3222 master, int index, int total) {
        class_3218 world = worldOf(unit);
        if (master == null || world == null || master.method_51469() != world) return;
        unit.method_5980(null);
        // Width is the ceiling of the square root, so 10 units give rows of 4: three rows of 4, 4
        // and 2.
        int width = (int) Math.ceil(Math.sqrt(Math.max(1, total)));
        int row = index / width;
        int col = index % width;
        // A square block, ranks receding behind the lord.
        double offX = (col - (width - 1) / 2.0) * FORMATION_SPACING;
        // The first rank stands 3 blocks back, each further rank 2 more.
        double offZ = (row + 1.5) * FORMATION_SPACING;
        double yaw = Math.toRadians(master.method_36454());
        // Rotates the offset by the lord's yaw so the block turns with him.
        double rx = offX * Math.cos(yaw) - offZ * -Math.sin(yaw);
        double rz = offX * Math.sin(yaw) - offZ * Math.cos(yaw);
        double tx = master.method_23317() + rx;
        double tz = master.method_23321() + rz;
        // Repaths only when more than 1.5 blocks from the slot.
        if (unit.method_5649(tx, unit.method_23318(), tz) > 2.25) {
            unit.method_5942().method_6337(tx, master.method_23318(), tz, 1.0);
        }
    }

    /** Fall upon another player and give their avatar no rest. */
    private static void driveWar(net.minecraft.server.MinecraftServer server, class_1308 unit, class_3222 master) {
        String raw = unit.getAttached(SellaRa.ORC_TARGET);
        if (raw == null) return;
        class_3222 victim = null;
        try {
            victim = server.method_3760().method_14602(UUID.fromString(raw));
        } catch (IllegalArgumentException ignored) {
            return;
        }
        if (victim == null) return;
        class_3218 world = worldOf(unit);
        if (world == null) return;

        // Any enemy close by is fought first; then the chase resumes.
        class_1309 foe = nearestEnemy(world, unit.method_23317(), unit.method_23318(), unit.method_23321(),
                WAR_SWEEP, master);
        if (foe != null) {
            unit.method_5980(foe);
            march(unit, foe.method_23317(), foe.method_23318(), foe.method_23321(), 1.3);
            return;
        }
        // A victim in another world is not followed; the unit waits until the victim returns.
        if (victim.method_51469() != world) return;
        unit.method_5980(victim);
        march(unit, victim.method_23317(), victim.method_23318(), victim.method_23321(), 1.35);
    }
}
