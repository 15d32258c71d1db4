package com.sellara;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2743;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Ring of the Dragon. Grants flight with a burning trail, health boost, fire
 * resistance and extra reach, frightens weaker hostiles nearby, and carries an
 * element mode that shapes the claw special. A Dragon-Scale Horn, dropped by
 * pillagers, summons the Wrath of the Dragon from high up; slaying it forges
 * the ring for the world.
 *
 * <p>Abilities:
 *  <ul>
 *   <li><b>0 — cycle element</b> (Fire → Water → Wind → Earth → …).
 *   <li><b>1 — Gale</b> (30s): launch along the look direction, then a blast
 *       that damages and hurls everything nearby.
 *   <li><b>2 — Dragon's Breaker</b> (2m20s): rise into the air, then a strike
 *       at your position that damages everything in a wide radius and carves
 *       a crater.
 *  </ul>
 *
 * <p>Using the claws triggers the element special:
 *  <ul>
 *   <li><b>Fire</b> — a lane of flame rolling out along the look direction.
 *   <li><b>Water</b> — water breathing and a wash that slows everything nearby.
 *   <li><b>Wind</b> — a dash along the look direction.
 *   <li><b>Earth</b> — everything nearby is thrown away from you.
 *  </ul>
 */
public final class DragonRing {

    private DragonRing() {}

    /** Y ≥ this to call the Wrath. */
    public static final int SUMMON_MIN_Y = 145;
    /** The Wrath's max health (300 hearts). */
    private static final float WRATH_HEALTH = 600f;
    /** Dragon Horn drop chance, 0..100, off a pillager wearing a head item. */
    private static final int HORN_DROP_PERCENT = 15;

    /** Gale: 30s. */
    public static final int GALE_COOLDOWN = 600;
    /** Breaker: 2m20s. */
    public static final int BREAKER_COOLDOWN = 2800;
    private static final float GALE_DAMAGE = 15f;
    private static final double GALE_KNOCKBACK = 80d;
    private static final float BREAKER_DAMAGE = 30f;
    /** Radius within which the Breaker strike deals damage. */
    private static final double BREAKER_DAMAGE_RADIUS = 70d;
    private static final double BREAKER_CRATER = 12d;
    /** Claws special: 3s. */
    private static final int CLAW_SPECIAL_COOLDOWN = 60;
    /** Damage of the claws' follow-up hit. */
    private static final float CLAW_DAMAGE = 7f;
    /** Half-size of the box around each trail ember that sets things alight. */
    private static final double TRAIL_HARM_RADIUS = 2d;
    private static final int TRAIL_LIFE = 100;

    private static final class_2960 DRAGON_REACH_ID =
            class_2960.method_60655("sellara", "dragon_reach");

    // ---- state --------------------------------------------------------------

    /** Element that shapes the claw special and its particles. */
    public enum Element { FIRE, WATER, WIND, EARTH }

    private static final Map<UUID, Element> ELEMENT = new HashMap<>();
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();
    /** Players the ring is currently granting flight to. */
    private static final Set<UUID> FLYING = new HashSet<>();
    private static final Set<UUID> WRATHS = new HashSet<>();

    private static long ticks = 0;

    /** One firetrail entry: where it burns, who made it and when it expires. */
    private static final class Ember {
        final class_243 at; final UUID owner; final long until;
        final class_5321<class_1937> where;
        Ember(class_243 at, UUID owner, long until, class_5321<class_1937> where) {
            this.at = at; this.owner = owner; this.until = until; this.where = where;
        }
    }

    /** Fire trail left behind while flying; sets alight anything that
     *  lingers in it. */
    private static final Deque<Ember> TRAIL = new ArrayDeque<>();

    // ---- registration -------------------------------------------------------

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ticks++;
            tickTrail(server);
        });

        // ── Dragon-Scale Horn: summon the Wrath of the Dragon ───────────────────
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (!(world instanceof class_3218 sw) || !(player instanceof class_3222 sp)) {
                return class_1269.field_5811;
            }
            class_1799 held = sp.method_5998(hand);
            // This callback and the claws callback both see every use; each passes on items that
            // are not its own, so their order of registration does not matter.
            if (!held.method_31574(RingItems.DRAGON_SCALE_HORN)) {
                return class_1269.field_5811;
            }
            blowHorn(sp, sw, held);
            return class_1269.field_5814;
        });

        // ── Claw special on use ─────────────────────────────────────────────────
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (!(world instanceof class_3218 sw) || !(player instanceof class_3222 sp)) {
                return class_1269.field_5811;
            }
            if (!sp.method_5998(hand).method_31574(RingItems.DRAGON_CLAWS)) {
                return class_1269.field_5811;
            }
            special(sp, sw);
            return class_1269.field_5814;
        });

        // ── Clawed attack: a follow-up hit ten ticks later with an element burst ──
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            if (!(world instanceof class_3218 sw) || !(player instanceof class_3222 sp)
                    || !(entity instanceof class_1309 le)) {
                return class_1269.field_5811;
            }
            if (!sp.method_6047().method_31574(RingItems.DRAGON_CLAWS)) return class_1269.field_5811;
            if (com.sellara.RingPowers.typeOf(sp)
                    != com.sellara.RingItem.RingType.DRAGON) return class_1269.field_5811;
            final class_1309 victim = le;
            final class_3218 sworld = sw;
            Vfx.after(10, () -> {
                // The victim may have died or been removed meanwhile, so nothing is applied then.
                if (!victim.method_5805()) return;
                victim.method_64397(sworld, sworld.method_48963().method_48802(sp), CLAW_DAMAGE);
                Vfx.dot(sworld, flareFor(elementOf(sp)),
                        victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(),
                        8, 0.3, 0.3, 0.3, 0.03);
            });
            // Returning pass lets the vanilla hit land first; the claw hit comes ten ticks later,
            // once the victim's hurt cooldown from the first blow no longer swallows it.
            return class_1269.field_5811; // let the real attack resolve too
        });

        // ── Pillager drop: rare horn ────────────────────────────────────────────
        ServerLivingEntityEvents.AFTER_DEATH.register((killed, damageSource) -> maybeDropHorn(killed, damageSource));

        // ── Wrath death: drop the Ring of the Dragon ─────────────────────────────
        ServerLivingEntityEvents.AFTER_DEATH.register((killed, damageSource) -> {
            // The tracked set is tried first; the scoreboard tag is the fallback for a Wrath whose
            // UUID is no longer in WRATHS, such as after reset() cleared the set.
            boolean isWrath = WRATHS.remove(killed.method_5667());
            if (!isWrath && !killed.method_5752().contains("sellara_wrath")) return;
            if (!(killed.method_73183() instanceof class_3218 sw)) return;

            double kx = killed.method_23317(), ky = killed.method_23318() + 2, kz = killed.method_23321();
            class_1799 ring = new class_1799(RingItems.RING_OF_DRAGON);
            class_1542 drop = new class_1542(sw, kx, ky, kz, ring);
            sw.method_8649(drop);

            // Forge the ring for this world.
            SellaRa.markRingForged(sw, RingItem.RingType.DRAGON);

            // Server-wide announce.
            sw.method_8503().method_3760().method_43514(
                    class_2561.method_43471("sellara.dragon.wrath_slain")
                            .method_27695(class_124.field_1064, class_124.field_1067), false);
        });
    }

    // ---- horn ----------------------------------------------------------------

    private static void maybeDropHorn(class_1309 killed, class_1282 source) {
        if (!(source.method_5529() instanceof class_3222)) return;
        class_2960 typeId = class_7923.field_41177.method_10221(killed.method_5864());
        // Matches the registry id as a string, so only vanilla pillagers qualify, not other
        // raiders.
        if (typeId == null || !typeId.toString().equals("minecraft:pillager")) return;
        class_1304 slot = class_1304.method_5924("head");
        if (slot == null) return;
        class_1799 headItem = killed.method_6118(slot);
        // The horn can only drop from a pillager wearing something on its head, which a pillager
        // has only in some cases, such as a raid captain's banner.
        if (headItem.method_7960()) return;

        class_1937 raiderWorld = killed.method_73183();
        if (!(raiderWorld instanceof class_3218 sw)) return;
        // nextInt(100) gives 0 to 99, so values below 15 mean a 15 percent chance.
        if (sw.field_9229.method_43048(100) < HORN_DROP_PERCENT) {
            class_1799 horn = new class_1799(RingItems.DRAGON_SCALE_HORN);
            class_1542 drop = new class_1542(sw, killed.method_23317(), killed.method_23318() + 0.5,
                    killed.method_23321(), horn);
            sw.method_8649(drop);
        }
    }

    private static void blowHorn(class_3222 player, class_3218 world, class_1799 horn) {
        if (SellaRa.isRingForged(world,RingItem.RingType.DRAGON)) {
            player.method_7353(class_2561.method_43471("sellara.dragon.already_slain")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        // Only one Wrath may be awake at a time, tracked through WRATHS; the set is emptied when
        // the Wrath dies and when reset() runs.
        if (!WRATHS.isEmpty()) {
            player.method_7353(class_2561.method_43471("sellara.dragon.already_awake")
                    .method_27692(class_124.field_1080), true);
            return;
        }
        if (player.method_23318() < SUMMON_MIN_Y) {
            player.method_7353(class_2561.method_43469("sellara.dragon.too_low", SUMMON_MIN_Y)
                    .method_27692(class_124.field_1061), true);
            return;
        }
        class_1299<?> wrathType = class_7923.field_41177.method_63535(class_2960.method_60654("minecraft:ender_dragon"));
        if (wrathType == null) return;
        class_1297 spawned = wrathType.method_5883(world, class_3730.field_16461);
        if (!(spawned instanceof class_1309 dragon)) return;
        double sx = player.method_23317(), sy = player.method_23318() + 24, sz = player.method_23321();
        dragon.method_5808(sx, sy, sz, player.method_36454(), 0f);
        dragon.method_5665(class_2561.method_43471("sellara.dragon.wrath")
                .method_27695(class_124.field_1064, class_124.field_1067));
        dragon.method_5880(true);
        // Raise the Wrath's health pool via Sauron.
        Sauron.empower(dragon, WRATH_HEALTH, 0f, 0.0);
        world.method_8649(dragon);
        // The UUID is recorded and the tag added, so the death handler can recognise the Wrath
        // either way.
        WRATHS.add(dragon.method_5667());
        dragon.method_5780("sellara_wrath");

        // The horn is spent only after a successful spawn; every earlier return keeps it.
        horn.method_7934(1);

        Vfx.windUp(world, "minecraft:dragon_breath", sx, sy, sz, 10.0, 12);
        Vfx.after(12, () -> {
            Vfx.dome(world, "minecraft:dragon_breath", sx, sy, sz, 8.0, 8);
            Vfx.dot(world, "minecraft:explosion_emitter", sx, sy, sz, 1, 0, 0);
            Vfx.play(world, sx, sy, sz, "minecraft:entity.ender_dragon.growl", 2.0f, 0.6f);
        });

        world.method_8503().method_3760().method_43514(
                class_2561.method_43469("sellara.dragon.wrath_wakes", player.method_5476())
                        .method_27695(class_124.field_1064, class_124.field_1067), false);
    }

    // ---- passive + flight + trail ------------------------------------------

    /** Tick: flight (creative keeps its own), health boost, fire resistance,
     *  extra reach, the claws and the fright aura. */
    public static void passive(class_3222 player) {
        Effects.ensureInfinite(player, "health_boost", 4);
        Effects.ensureInfinite(player, "fire_resistance", 0);
        // The reach attribute is reapplied once a second rather than every tick; its fixed id
        // keeps this from stacking and lets off() remove it.
        if (ticks % 20 == 0) {
            // One extra block of entity interaction reach.
            Sauron.grantAttribute(player, "minecraft:entity_interaction_range", DRAGON_REACH_ID, 1.0);
        }
        // Creative and spectator players already have flight, so flight is only granted when it is
        // not allowed yet, and the abilities are sent to the client only on that change.
        if (!player.method_31549().field_7477 && !player.method_31549().field_7478) {
            player.method_31549().field_7478 = true;
            player.method_7355();
        }
        FLYING.add(player.method_5667());
        // Water element: the wearer breathes underwater.
        if (elementOf(player) == Element.WATER) {
            Effects.ensureInfinite(player, "water_breathing", 0);
        }
        ensureClaws(player);
        frighten(player);
    }

    /** Release: strip the effects, reach and flight (unless creative keeps it naturally). */
    public static void off(class_3222 player) {
        Effects.clear(player, "health_boost");
        Effects.clear(player, "fire_resistance");
        Effects.clear(player, "water_breathing");
        Sauron.clearAttribute(player, "minecraft:entity_interaction_range", DRAGON_REACH_ID);
        FLYING.remove(player.method_5667());
        // Flight is only taken away from players who are not creative; both the allowance and the
        // active flying flag are cleared so the player starts falling.
        if (!player.method_31549().field_7477 && player.method_31549().field_7478) {
            player.method_31549().field_7478 = false;
            player.method_31549().field_7479 = false;
            player.method_7355();
        }
    }

    /** Every second, give the claws back if they are missing from the inventory. */
    private static void ensureClaws(class_3222 player) {
        if (ticks % 20 != 0) return;
        class_1799 probe = new class_1799(RingItems.DRAGON_CLAWS);
        // An existing stack of claws anywhere in the inventory counts, so a second pair is never
        // added while one is held.
        if (player.method_31548().method_7379(probe)) return;
        player.method_31548().method_7398(probe);
    }

    /** Every second, hostiles nearby with less health than the wearer are
     *  pushed away and lose their target. */
    private static void frighten(class_3222 player) {
        if (ticks % 20 != 0) return;
        class_3218 w = player.method_51469();
        float mine = player.method_6032();
        class_238 scan = new class_238(player.method_23317() - 20, player.method_23318() - 8, player.method_23321() - 20,
                player.method_23317() + 20, player.method_23318() + 8, player.method_23321() + 20);
        for (class_1588 mob : w.method_8390(class_1588.class, scan, m -> m.method_5805())) {
            // Only mobs with strictly less health than the wearer are frightened; equal health
            // does not count.
            if (mob.method_6032() >= mine) continue;
            class_243 away = new class_243(mob.method_23317() - player.method_23317(), 0,
                    mob.method_23321() - player.method_23321());
            // A mob standing almost exactly on the wearer's column has no usable direction, and
            // normalising a near-zero vector would give nothing useful, so it is skipped.
            if (away.method_1027() < 0.01) continue;
            away = away.method_1029().method_1021(0.45);
            // Only the horizontal velocity is replaced; the vertical speed is kept so jumping or
            // falling mobs are not stopped in the air.
            mob.method_18799(new class_243(away.field_1352, mob.method_18798().field_1351, away.field_1350));
            mob.field_64356 = true;
            if (mob instanceof class_1308) {
                mob.method_5980(null);
            }
            Vfx.dot(w, "minecraft:smoke",
                    mob.method_23317(), mob.method_23318() + mob.method_17682(), mob.method_23321(),
                    1, 0.1, 0.1, 0.1, 0.0);
        }
    }

    /** While flying or gliding, lay a trail ember every other tick. */
    public static void tickFlight(class_3222 player) {
        // Flight checks the active flying flag, so a player who may fly but is walking leaves no
        // trail; elytra gliding also counts.
        if (!player.method_31549().field_7479 && !player.method_6128()) return;
        class_3218 w = player.method_51469();
        if (ticks % 2 != 0) return;
        TRAIL.addLast(new Ember(
                new class_243(player.method_23317(), player.method_23318(), player.method_23321()),
                player.method_5667(), ticks + TRAIL_LIFE, w.method_27983()));
        Vfx.dot(w, "minecraft:flame",
                player.method_23317(), player.method_23318() + 0.2, player.method_23321(), 4, 0.3, 0.2, 0.3, 0.01);
        Vfx.dot(w, "minecraft:lava",
                player.method_23317(), player.method_23318() + 0.2, player.method_23321(), 1, 0.1, 0.1, 0.1, 0);
    }

    /** Expire old embers; every 5 ticks, set alight anything standing in the trail. */
    private static void tickTrail(MinecraftServer server) {
        if (TRAIL.isEmpty()) return;
        // Embers are appended in tick order with the same lifetime, so the deque stays sorted by
        // expiry and expired ones can only sit at the front.
        while (!TRAIL.isEmpty() && ticks >= TRAIL.peekFirst().until) {
            TRAIL.pollFirst();
        }
        // Expiry runs every tick but burning only every 5 ticks, which keeps the per-ember entity
        // scans down to one in five ticks.
        if (ticks % 5 != 0) return;
        for (class_3218 w : server.method_3738()) {
            for (Ember e : TRAIL) {
                // Every ember is checked against every loaded world, and only the one matching its
                // stored dimension key acts, so a trail never burns in another dimension.
                if (!w.method_27983().equals(e.where)) continue;
                // Glint so the trail stays visible.
                Vfx.dot(w, "minecraft:flame", e.at.field_1352, e.at.field_1351, e.at.field_1350, 1, 0.2, 0.2, 0.2, 0);
                class_238 box = new class_238(e.at.field_1352 - TRAIL_HARM_RADIUS, e.at.field_1351 - TRAIL_HARM_RADIUS,
                        e.at.field_1350 - TRAIL_HARM_RADIUS, e.at.field_1352 + TRAIL_HARM_RADIUS,
                        e.at.field_1351 + TRAIL_HARM_RADIUS, e.at.field_1350 + TRAIL_HARM_RADIUS);
                for (class_1309 le : w.method_8390(class_1309.class, box, l -> l.method_5805())) {
                    // The owner is skipped by UUID, so the wearer can pass back through their own
                    // trail.
                    if (le.method_5667().equals(e.owner)) continue;
                    le.method_5639(4.0f);
                }
            }
        }
    }

    // ---- element + specials --------------------------------------------------

    public static Element elementOf(class_3222 p) {
        Element e = ELEMENT.get(p.method_5667());
        return e == null ? Element.FIRE : e;
    }

    /** Advance to the next element, with a ring of particles, a chime and a message. */
    public static void cycleElement(class_3222 player) {
        Element[] all = Element.values();
        // Cycles in enum order and wraps, so EARTH goes back to FIRE.
        Element next = all[(elementOf(player).ordinal() + 1) % all.length];
        ELEMENT.put(player.method_5667(), next);
        class_3218 w = player.method_51469();
        Vfx.ring(w, flareFor(next),
                player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 1.0, 12);
        Vfx.play(w, player.method_23317(), player.method_23318(), player.method_23321(),
                "minecraft:block.amethyst_block.chime", 1.0f, 1.0f + next.ordinal() * 0.2f);
        player.method_7353(class_2561.method_43469("sellara.dragon.element",
                class_2561.method_43471("sellara.dragon.element." + next.name().toLowerCase(Locale.ROOT)))
                .method_27692(class_124.field_1065), true);
    }

    private static String flareFor(Element e) {
        return switch (e) {
            case FIRE -> "minecraft:flame";
            case WATER -> "minecraft:glow";
            case WIND -> "minecraft:cloud";
            case EARTH -> "minecraft:crit";
        };
    }

    /** Claw special, used by right-clicking the claws; its effect follows the
     *  current element. */
    private static void special(class_3222 player, class_3218 world) {
        if (RingPowers.typeOf(player) != RingItem.RingType.DRAGON) return;
        // The claw special keeps its cooldown under slot 9, apart from the ability slots 1 and 2.
        if (onCooldown(player, 9, CLAW_SPECIAL_COOLDOWN)) return;
        double sx = player.method_23317(), sy = player.method_23318(), sz = player.method_23321();
        class_243 look = player.method_5720();
        switch (elementOf(player)) {
            case FIRE -> {
                // Flame rolls out along the look direction, one block per tick.
                for (int i = 1; i <= 9; i++) {
                    final int step = i;
                    // The flame lane moves only horizontally at the starting height; the look
                    // direction's vertical part is dropped, so a steep look gives a shorter lane.
                    double px = sx + look.field_1352 * step * 1.0, pz = sz + look.field_1350 * step * 1.0;
                    // Each point fires step ticks later, so the flame rolls out one block per tick
                    // over 9 ticks; the player's position is taken when the special is used.
                    Vfx.after(step, () -> {
                        Vfx.dome(world, "minecraft:flame", px, sy, pz, 1.6, 4);
                        Vfx.dot(world, "minecraft:lava",
                                px, sy + 0.4, pz, 3, 0.5, 0.3, 0.5, 0.02);
                        for (class_1309 hit : livingWithin(world, px, sy + 1, pz, 2.0, player)) {
                            hit.method_64397(world, RingDamage.of(world, RingDamage.SEARING_BLAST, player), 10);
                            hit.method_5639(8.0f);
                        }
                    });
                }
                Vfx.play(world, sx, sy, sz, "minecraft:entity.blaze.shoot", 1.6f, 0.7f);
                player.method_7353(class_2561.method_43471("sellara.dragon.fire")
                        .method_27692(class_124.field_1065), true);
            }
            case WATER -> {
                Effects.give(player, "water_breathing", 60, 0);
                Vfx.shockwave(world, "minecraft:glow", sx, sy + 0.1, sz, 15.0, 12);
                Vfx.dome(world, "minecraft:snowflake", sx, sy, sz, 6.0, 7);
                for (class_1309 e : livingWithin(world, sx, sy, sz, 15.0, player)) {
                    // Slowness II and clear any freezing.
                    Effects.give(e, "slowness", 8, 1);
                    e.method_20803(0);
                }
                Vfx.play(world, sx, sy, sz, "minecraft:entity.player.splash.high_speed", 1.6f, 0.8f);
                player.method_7353(class_2561.method_43471("sellara.dragon.water")
                        .method_27692(class_124.field_1075), true);
            }
            case WIND -> {
                // Dash along the look direction.
                player.method_18799(look.method_1029().method_1021(2.4));
                // Fall distance is reset so the dash does not cause fall damage; the velocity
                // packet is sent because a server-side change to a player's motion does not reach
                // the client otherwise.
                player.field_6017 = 0.0; player.field_64356 = true;
                player.field_13987.method_14364(new class_2743(player));
                Vfx.shockwave(world, "minecraft:cloud", sx, sy + 0.1, sz, 5.0, 5);
                Vfx.play(world, sx, sy, sz, "minecraft:entity.breeze.shoot", 1.4f, 1.2f);
                player.method_7353(class_2561.method_43471("sellara.dragon.wind")
                        .method_27692(class_124.field_1075), true);
            }
            case EARTH -> {
                // Throw everything in reach away from the wearer.
                int thrown = 0;
                for (class_1309 e : livingWithin(world, sx, sy, sz, 6.0, player)) {
                    // The 0.5 upward part lifts targets as they are thrown; a target straight
                    // above or below still gets a direction, from that part alone.
                    class_243 out = new class_243(e.method_23317() - sx, 0.5, e.method_23321() - sz).method_1029();
                    e.method_18799(out.method_1021(2.2));
                    e.field_64356 = true;
                    if (e instanceof class_3222 sp) {
                        sp.field_13987.method_14364(new class_2743(sp));
                    }
                    thrown++;
                }
                Effects.give(player, "resistance", 6, 2);
                Vfx.dome(world, "minecraft:crit", sx, sy, sz, 4.0, 6);
                Vfx.shockwave(world, "minecraft:cloud", sx, sy + 0.1, sz, 6.0, 6);
                Vfx.play(world, sx, sy, sz, "minecraft:block.deepslate.break", 1.6f, 0.6f);
                player.method_7353(class_2561.method_43469("sellara.dragon.earth", thrown)
                        .method_27692(class_124.field_1065), true);
            }
        }
    }

    /**
     * Ability slots: 0 cycles the element, 1 is Gale, 2 is Breaker.
     *
     * @return true if the ability slot was handled.
     */
    public static boolean onAbility(class_3222 player, int slot, boolean shift) {
        if (RingPowers.typeOf(player) != RingItem.RingType.DRAGON) return false;
        if (slot == 0) { cycleElement(player); return true; }
        if (slot == 1) return gale(player);
        if (slot == 2) return breaker(player);
        return false;
    }

    private static boolean gale(class_3222 player) {
        // A Gale on cooldown still counts as handled, so the slot does not fall through to other
        // handlers.
        if (onCooldown(player, 1, GALE_COOLDOWN)) return true;
        class_3218 world = player.method_51469();
        class_243 look = player.method_5720();
        // Launch along the look direction.
        player.method_18799(look.method_1029().method_1021(2.8));
        player.field_6017 = 0.0;  // forgive the drop — it's a dive, not a fatal fall
        player.field_64356 = true;
        player.field_13987.method_14364(new class_2743(player));
    
        // The blast lands 5 ticks after the launch, at wherever the player has flown to by then.
        Vfx.after(5, () -> {
                if (!player.method_5805()) return;
                double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
                int hit = 0;
                for (class_1309 e : livingWithin(world, x, y, z, 5.0, player)) {
                    e.method_64397(world, world.method_48963().method_48802(player), GALE_DAMAGE);
                    class_243 kb = new class_243(e.method_23317() - x, 0.8, e.method_23321() - z).method_1029();
                    e.method_18799(kb.method_1021(4.0));
                    e.field_64356 = true;
                    if (e instanceof class_3222 sp) {
                        sp.field_13987.method_14364(new class_2743(sp));
                        Effects.give(sp, "slow_falling", 8, 0);
                    }
                    hit++;
                }
                Vfx.shockwave(world, "minecraft:cloud", x, y + 0.1, z, 6.0, 6);
                Vfx.dome(world, "minecraft:dragon_breath", x, y, z, 3.0, 5);
                Vfx.play(world, x, y, z, "minecraft:entity.ender_dragon.flap", 1.6f, 0.8f);
                player.method_7353(class_2561.method_43469("sellara.dragon.gale", hit)
                        .method_27692(class_124.field_1065), true);
            });
        return true;
    }

    private static boolean breaker(class_3222 player) {
        if (onCooldown(player, 2, BREAKER_COOLDOWN)) return true;
        class_3218 world = player.method_51469();

        // Launch straight up.
        player.method_18800(0, 2.4, 0);
        player.field_64356 = true;
        player.field_13987.method_14364(new class_2743(player));
        Effects.give(player, "resistance", 8, 4);
        Effects.give(player, "slow_falling", 12, 0);
        player.method_7353(class_2561.method_43471("sellara.dragon.breaker_up")
                .method_27692(class_124.field_1065), true);
    
        // 1.5 s later: strike at the player's position.
        Vfx.after(30, () -> {
                if (!player.method_5805()) return;
                double sx = player.method_23317(), sy = player.method_23318(), sz = player.method_23321();
                // One dome per element as a telegraph.
                Element[] all = Element.values();
                for (int i = 0; i < all.length; i++) {
                    final int delay = i * 4;
                    final String flare = flareFor(all[i]);
                    Vfx.after(delay, () -> Vfx.dome(world, flare, sx, sy, sz, 2.5, 5));
                }
                // Damage comes 20 ticks after the telegraph starts, once the four domes at 0, 4, 8
                // and 12 ticks have shown.
                Vfx.after(20, () -> {
                int hit = 0;
                // Damage reaches 70 blocks out, while the crater's radius is only 12 blocks.
                for (class_1309 e : livingWithin(world, sx, sy, sz, BREAKER_DAMAGE_RADIUS, player)) {
                    e.method_64397(world, RingDamage.of(world, RingDamage.SEARING_BLAST, player), BREAKER_DAMAGE);
                    hit++;
                }
                // Carve a sphere of breakable blocks around the strike point.
                crater(world, player, sx, sy, sz);
                Vfx.dot(world, "minecraft:explosion_emitter", sx, sy, sz, 1, 0, 0);
                Vfx.shockwave(world, "minecraft:dragon_breath", sx, sy, sz, 20.0, 14);
                Vfx.dome(world, "minecraft:flame", sx, sy, sz, 10.0, 9);
                Vfx.linger(world, "minecraft:large_smoke", sx, sy, sz, 10.0, 20, 6);
                Vfx.play(world, sx, sy, sz, "minecraft:entity.ender_dragon.death", 2.0f, 0.8f);
                world.method_8503().method_3760().method_43514(
                        class_2561.method_43469("sellara.dragon.breaker",
                                        player.method_5476(), hit)
                                .method_27695(class_124.field_1064, class_124.field_1067), false);
            });
        });
        return true;
    }

    /**
     * Dig a sphere of radius 12, one layer per tick from the bottom up,
     * skipping air and unbreakable blocks. Broken blocks drop nothing.
     */
    private static void crater(class_3218 world, class_3222 owner,
                               double cx, double cy, double cz) {
        final int R = 12;
        for (int dy = -R; dy <= R; dy++) {
            final int layer = dy;
            // Layer dy runs after dy + 12 ticks, so the bottom layer goes at once and the top one
            // 24 ticks later.
            Vfx.after(layer + R, () -> {
                for (int dx = -R; dx <= R; dx++)
                    for (int dz = -R; dz <= R; dz++) {
                        if (dx * dx + layer * layer + dz * dz > R * R) continue;
                        class_2338 bp = class_2338.method_49637(cx + dx, cy + layer, cz + dz);
                        class_2680 cur = world.method_8320(bp);
                        // Air is skipped, and a hardness below zero marks an unbreakable block
                        // such as bedrock.
                        if (cur.method_26215() || cur.method_26214(world, bp) < 0f) continue;
                        // The false flag means broken blocks drop nothing.
                        world.method_8651(bp, false, owner);
                    }
            });
        }
    }

    // ---- helper ------------------------------------------------------------

    private static List<class_1309> livingWithin(class_3218 world, double cx, double cy, double cz,
                                                 double r, class_1657 exclude) {
        class_238 b = new class_238(cx - r, cy - r, cz - r, cx + r, cy + r, cz + r);
        List<class_1309> out = new ArrayList<>();
        double r2 = r * r;
        for (class_1309 e : world.method_8390(class_1309.class, b, l -> l.method_5805())) {
            if (e == exclude) continue;
            double dx = e.method_23317() - cx, dy = e.method_23318() - cy, dz = e.method_23321() - cz;
            // The box query is coarse; this distance check trims it to a true sphere measured from
            // each entity's feet.
            if (dx * dx + dy * dy + dz * dz <= r2) out.add(e);
        }
        return out;
    }

    /** Per (player, slot) cooldown — independent of selected hotbar slot. */
    private static boolean onCooldown(class_3222 player, int slot, int cdTicks) {
        // The key is a name-based UUID of "<player uuid>:dragon:<slot>", so slots share one map
        // with no collisions between players; clearCooldowns must build the key the same way or it
        // will miss entries.
        UUID key = UUID.nameUUIDFromBytes((player.method_5667().toString() + ":dragon:" + slot).getBytes());
        Long last = COOLDOWN.get(key);
        // Cooldowns are measured against the shared tick counter, so a reset() that zeroes ticks
        // also clears COOLDOWN, otherwise stale entries would hold a negative elapsed time and
        // block the ability for longer than its cooldown.
        if (last != null && ticks - last < cdTicks) {
            int remaining = (int) (cdTicks - (ticks - last));
            // Rounds up to whole seconds, so 1 to 20 remaining ticks show as 0:01 and only a
            // finished cooldown shows nothing; for example 2781 ticks left gives 140 seconds,
            // shown as 2:20.
            int secs = (remaining + 19) / 20;
            player.method_7353(class_2561.method_43469("sellara.ability.cooldown.time",
                            String.format("%d:%02d", secs / 60, secs % 60))
                    .method_27692(class_124.field_1080), true);
            return true;
        }
        // The cooldown starts here, when the check passes, so a caller that returns early after
        // this still spends the cooldown.
        COOLDOWN.put(key, ticks);
        // Only slots 1 to 6 are sent to the client; the claw special uses slot 9 and so keeps its
        // cooldown on the server alone.
        if (slot >= 1 && slot <= 6) {
            ServerPlayNetworking.send(player,
                    new CooldownPayload((byte) slot, cdTicks));
        }
        return false;
    }

    /** Clear a player's Dragon ability cooldowns for slots 0 to 6. */
    public static void clearCooldowns(class_3222 player) {
        String prefix = player.method_5667().toString() + ":dragon:";
        for (int s = 0; s <= 6; s++) {
            COOLDOWN.remove(UUID.nameUUIDFromBytes((prefix + s).getBytes()));
        }
    }

    /**
     * Clears all static state, which otherwise lives on for the whole server run and is never
     * saved.
     */
    public static void reset() {
        ELEMENT.clear(); COOLDOWN.clear(); FLYING.clear(); WRATHS.clear();
        TRAIL.clear();
        ticks = 0;
    }
}
