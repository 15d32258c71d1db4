/*
 * Tracks the per-player kill rites that unlock a ring's second tier, runs the awakening ritual,
 * and drives the tier-two abilities. A server death handler counts qualifying kills into player
 * attachments, and awaken spends the forge materials and writes the tier that tierOf later
 * reports. POWER, FLAMES and POISON keep their own kill and tier attachments; other types share
 * one kill map and one awakened-name list, with targets taken from the MINOR catalogue. Armed
 * slams and plague infections live in two in-memory tables driven by one static tick counter,
 * which the end-of-tick handler advances before resolving either table.
 */
package com.sellara;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1674;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** Awakening V2: capstone kill-rites, powered abilities, and minor ring rites. */
public final class Awakened {
	// ---- rite targets ----
	public static final int POWER_KILLS = 10;   // met by vanilla ravagers OR iron golems (either counts)
	/**
	 * Unlike POWER, each of these counts only one mob: blazes for FLAMES and witches for POISON.
	 */
	public static final int FLAMES_KILLS = 20, POISON_KILLS = 15;

	// ---- forge materials (checked by Awakening.takeAll, consumed on the ritual) ----
	public static final String[] POWER_MATERIALS = {"minecraft:heavy_core", "minecraft:netherite_ingot",
			"minecraft:netherite_ingot", "minecraft:netherite_ingot", "minecraft:netherite_ingot",
			"minecraft:diamond_block", "minecraft:diamond_block", "minecraft:diamond_block", "minecraft:diamond_block"};
	/**
	 * Each array repeats an id once per unit required, so FLAMES needs eight blaze rods, four
	 * magma blocks and two netherite scraps. The minor catalogue below builds its arrays in the
	 * same layout with some and merge.
	 */
	public static final String[] FLAMES_MATERIALS = {"minecraft:blaze_rod", "minecraft:blaze_rod",
			"minecraft:blaze_rod", "minecraft:blaze_rod", "minecraft:blaze_rod", "minecraft:blaze_rod",
			"minecraft:blaze_rod", "minecraft:blaze_rod", "minecraft:magma_block", "minecraft:magma_block",
			"minecraft:magma_block", "minecraft:magma_block", "minecraft:netherite_scrap", "minecraft:netherite_scrap"};
	public static final String[] POISON_MATERIALS = {"minecraft:fermented_spider_eye", "minecraft:fermented_spider_eye",
			"minecraft:fermented_spider_eye", "minecraft:fermented_spider_eye", "minecraft:fermented_spider_eye",
			"minecraft:fermented_spider_eye", "minecraft:wither_rose", "minecraft:wither_rose", "minecraft:wither_rose",
			"minecraft:wither_rose", "minecraft:sculk_catalyst", "minecraft:sculk_catalyst"};

	// ---- powered abilities ----
	private static final int SLAM_COOLDOWN = 400;          // 20s
	/**
	 * Used as the half-width of the search box and then as the sphere radius in livingWithin, so
	 * only entities within 7 blocks in straight-line distance are hit.
	 */
	private static final double SLAM_RADIUS = 7;
	/**
	 * Damage is 8 + 1.1 per block of peak fall, capped at 34. A 10-block fall gives 19; the cap is
	 * reached at about 23.6 blocks, so a 24-block fall gives 34.4, clamped to 34.
	 */
	private static final float SLAM_BASE_DAMAGE = 8, SLAM_PER_BLOCK = 1.1f, SLAM_MAX_DAMAGE = 34;
	/**
	 * Only exposed through meteorCooldown; nothing in this class enforces it.
	 */
	private static final int METEOR_COOLDOWN = 1200;       // 60s
	private static final int METEOR_COUNT = 7;
	private static final double METEOR_SPREAD = 5, METEOR_RANGE = 34;
	/**
	 * With 7 meteors and the first at tick 8, drops land at ticks 8, 14, 20, 26, 32, 38 and 44
	 * after the cast.
	 */
	private static final int METEOR_GAP = 6;               // ticks between meteors
	/**
	 * tickPlague acts only on ticks that are a multiple of this, so carriers pulse once a second.
	 */
	private static final int PLAGUE_PERIOD = 20;
	private static final double PLAGUE_JUMP = 5;
	/**
	 * Hop counts passed to infect are clamped to PLAGUE_MAX_HOPS. PLAGUE_SECONDS is the duration
	 * handed to Effects.give for the poison and slowness of each new link.
	 */
	private static final int PLAGUE_MAX_HOPS = 3, PLAGUE_SECONDS = 8;

	private Awakened() {}

	/**
	 * Keyed by player UUID. Calling armSlam again replaces the pending entry, which resets its
	 * airborne flag and peak fall.
	 */
	private static final Map<UUID, Slam> SLAM_ARMED = new HashMap<>();
	/**
	 * Keyed by the UUID of any living entity, not just players. findCarrier searches every level
	 * for it on each pulse.
	 */
	private static final Map<UUID, Infection> INFECTED = new HashMap<>();
	/**
	 * The shared clock for slam deadlines, infection expiry, the plague pulse and the aura
	 * rotation. It only counts ticks since load or the last reset and is not persisted, so the
	 * stored deadlines mean nothing after a restart.
	 */
	private static long ticks = 0;

	public static void init() {
		// ticks is incremented before either table is processed, so the first tick seen is 1 and
		// the first plague pulse falls on tick 20.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			ticks++;
			tickSlams(server);
			tickPlague(server);
		});

		ServerLivingEntityEvents.AFTER_DEATH.register((victim, source) -> {
			// Only kills credited to a class_3222 count; deaths with no such source are ignored.
			if (!(source.method_5529() instanceof class_3222 killer)) return;
			RingItem.RingType type = RingPowers.typeOf(killer);
			// Reading the tier first means kills after awakening are not counted. tierOf reports
			// at least 1, so this test only stops once the tier reaches 2.
			if (type == null || tierOf(killer, type) >= 2) return;   // kill rites only count before awakening
			class_2960 id = class_7923.field_41177.method_10221(victim.method_5864());
			if (id == null) return;
			String mob = id.toString();

			// Both mob ids feed the same POWER counter, so ten kills in any mix, say six ravagers
			// and four golems, complete the rite.
			if (type == RingItem.RingType.POWER && (mob.equals("minecraft:ravager") || mob.equals("minecraft:iron_golem"))) {
				advance(killer, SellaRa.POWER_KILLS, POWER_KILLS, "sellara.awaken.power_progress", class_124.field_1065);
			} else if (type == RingItem.RingType.FLAMES && mob.equals("minecraft:blaze")) {
				advance(killer, SellaRa.FLAMES_KILLS, FLAMES_KILLS, "sellara.awaken.flames_progress",
						class_124.field_1065);
			} else if (type == RingItem.RingType.POISON && mob.equals("minecraft:witch")) {
				advance(killer, SellaRa.POISON_KILLS, POISON_KILLS, "sellara.awaken.poison_progress",
						class_124.field_1077);
			} else {
				// Every other type goes through the catalogue; a type with no Minor entry, or a
				// kill of any other mob, is dropped here.
				Minor minor = MINOR.get(type);
				if (minor == null || !mob.equals(minor.mob())) return;
				int kills = killsFor(killer, type);
				// Once the count reaches the target, further kills neither raise it nor repeat the
				// message. The completion notice below is sent only on the kill that lands exactly
				// on the target, e.g. the twelfth phantom for SHADOW.
				if (kills >= minor.kills()) return;
				kills++;
				setKills(killer, type, kills);
				killer.method_7353(class_2561.method_43469("sellara.awaken.minor_progress", kills, minor.kills())
						.method_27692(class_124.field_1080), false);
				if (kills < minor.kills()) return;
				killer.method_7353(class_2561.method_43471("sellara.awaken.rite_done")
						.method_27695(class_124.field_1065, class_124.field_1067), false);
				Vfx.play(killer, "minecraft:block.beacon.power_select", 1f, 1.4f);
				return;
			}
		});
	}

	/**
	 * Mirrors the minor branch for the three core rings, but keeps each count in its own integer
	 * attachment.
	 */
	private static void advance(class_3222 p, AttachmentType<Integer> counter, int target, String key, class_124 colour) {
		if (SellaRa.getIntAttachment(p, counter) >= target) return;
		int now = SellaRa.getIntAttachment(p, counter) + 1;
		p.setAttached(counter, now);
		// Math.min is a guard for the display only; the early return above already keeps now at or
		// below target.
		p.method_7353(class_2561.method_43469(key, Math.min(now, target), target).method_27692(colour), false);
		// Only the kill that reaches the target exactly plays the completion message and sound, so
		// they fire once per rite.
		if (now != target) return;
		p.method_7353(class_2561.method_43471("sellara.awaken.rite_done").method_27695(class_124.field_1065, class_124.field_1067), false);
		Vfx.play(p, "minecraft:block.beacon.power_select", 1f, 1.4f);
	}

	// =====================================================================
	// Tier bookkeeping (minor awakening state lives in a persisted attachment)
	// =====================================================================

	public static int tierOf(class_3222 p, RingItem.RingType type) {
		// Math.max folds a missing or zero attachment into tier 1, so every holder starts at tier
		// 1 without a stored value.
		if (type == RingItem.RingType.POWER) return Math.max(1, SellaRa.getIntAttachment(p, SellaRa.POWER_TIER));
		if (type == RingItem.RingType.FLAMES) return Math.max(1, SellaRa.getIntAttachment(p, SellaRa.FLAMES_TIER));
		if (type == RingItem.RingType.POISON) return Math.max(1, SellaRa.getIntAttachment(p, SellaRa.POISON_TIER));
		// Minor types are tier 2 only when their enum name is in the list; a null type or a
		// missing list both yield 1.
		java.util.List<String> awakened = p.getAttached(SellaRa.MINOR_TIERS);
		return awakened != null && type != null && awakened.contains(type.name()) ? 2 : 1;
	}

	/**
	 * Core tiers are stored as given, even 0, and tierOf clamps them on read. Minor tiers are only
	 * ever 1 or 2, stored as the presence of the name.
	 */
	public static void setTier(class_3222 p, RingItem.RingType type, int tier) {
		if (type == RingItem.RingType.POWER) { p.setAttached(SellaRa.POWER_TIER, tier); return; }
		if (type == RingItem.RingType.FLAMES) { p.setAttached(SellaRa.FLAMES_TIER, tier); return; }
		if (type == RingItem.RingType.POISON) { p.setAttached(SellaRa.POISON_TIER, tier); return; }
		if (type == null) return;
		java.util.List<String> awakened = p.getAttached(SellaRa.MINOR_TIERS);
		// A fresh copy is written back through setAttached rather than editing the attached list
		// in place.
		var updated = new java.util.ArrayList<>(awakened == null ? java.util.List.<String>of() : awakened);
		// Removing first and re-adding only when tier ≥ 2 keeps each name at most once, so
		// repeated awakenings add no duplicates and any lower tier removes it.
		updated.remove(type.name());
		if (tier >= 2) updated.add(type.name());
		p.setAttached(SellaRa.MINOR_TIERS, updated);
	}

	/** Rings that can awaken through kill rites (everything except the system rings). */
	public static boolean handles(RingItem.RingType type) {
		// Any other non-null type passes, including types without a Minor entry, for which
		// killTargetFor then returns 0.
		return type != null && type != RingItem.RingType.SAURON && type != RingItem.RingType.SOUND
				&& type != RingItem.RingType.ORE;
	}

	// =====================================================================
	// Minor rite catalogue (data-driven; each is a kill rite + two material stacks)
	// =====================================================================

	public record Minor(String mob, int kills, String[] materials, String blurb) {}

	/**
	 * Filled once by the static block below; lookups with a type that has no entry return null,
	 * which the callers turn into 0, an empty string, an empty array or no title.
	 */
	private static final Map<RingItem.RingType, Minor> MINOR = new EnumMap<>(RingItem.RingType.class);

	private static void minor(RingItem.RingType type, String mob, int kills, String blurb, String... mats) {
		MINOR.put(type, new Minor(mob, kills, mats, blurb));
	}

	/**
	 * Builds the repeated-id layout: some("minecraft:sugar", 3) gives three copies of the id. A
	 * count of 0 gives an empty array.
	 */
	private static String[] some(String id, int count) {
		String[] out = new String[count];
		java.util.Arrays.fill(out, id);
		return out;
	}

	/**
	 * Concatenates in order, so merge(some("a", 2), some("b", 1)) is ["a", "a", "b"]. Neither
	 * input is changed.
	 */
	private static String[] merge(String[] a, String[] b) {
		String[] out = new String[a.length + b.length];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	static {
		// Several rings share a mob (phantom for SHADOW and LUNAR, pillager for HUNTER and
		// VILLAGER), but the kill handler picks by the killer's ring type first, so a kill only
		// counts for the ring being worn.
		minor(RingItem.RingType.SHADOW, "minecraft:phantom", 12, "Deeper Shadow",
				merge(some("minecraft:echo_shard", 4), some("minecraft:ender_eye", 4)));
		minor(RingItem.RingType.SWIFTNESS, "minecraft:horse", 10, "Fleetfoot",
				merge(some("minecraft:sugar", 32), some("minecraft:rabbit_foot", 2)));
		minor(RingItem.RingType.GHOST, "minecraft:vex", 12, "Wraithform",
				merge(some("minecraft:soul_lantern", 4), some("minecraft:ghast_tear", 4)));
		minor(RingItem.RingType.ENERGY, "minecraft:guardian", 12, "Overcharge",
				merge(some("minecraft:prismarine_crystals", 16), some("minecraft:glowstone", 4)));
		minor(RingItem.RingType.THUNDER, "minecraft:creeper", 24, "Stormcaller",
				merge(some("minecraft:lightning_rod", 4), some("minecraft:copper_block", 8)));
		minor(RingItem.RingType.FROST, "minecraft:stray", 16, "Deep Winter",
				merge(some("minecraft:blue_ice", 8), some("minecraft:packed_ice", 16)));
		minor(RingItem.RingType.LEAPING, "minecraft:rabbit", 20, "Skyward",
				merge(some("minecraft:slime_block", 8), some("minecraft:rabbit_foot", 4)));
		minor(RingItem.RingType.GLUTTON, "minecraft:cow", 24, "Insatiable",
				merge(some("minecraft:golden_carrot", 16), some("minecraft:cake", 4)));
		minor(RingItem.RingType.DEEP, "minecraft:drowned", 16, "Abyssal",
				merge(some("minecraft:heart_of_the_sea", 1), some("minecraft:nautilus_shell", 5)));
		minor(RingItem.RingType.MAGNET, "minecraft:iron_golem", 8, "Lodestone",
				merge(some("minecraft:lodestone", 2), some("minecraft:iron_block", 8)));
		minor(RingItem.RingType.RECALL, "minecraft:enderman", 16, "Waymarked",
				merge(some("minecraft:ender_pearl", 16), some("minecraft:chorus_fruit", 8)));
		minor(RingItem.RingType.HUNTER, "minecraft:pillager", 20, "Tracker",
				merge(some("minecraft:spyglass", 2), some("minecraft:golden_carrot", 8)));
		minor(RingItem.RingType.PHOENIX, "minecraft:blaze", 12, "Reborn",
				merge(some("minecraft:totem_of_undying", 1), some("minecraft:blaze_powder", 16)));
		minor(RingItem.RingType.GRAVITY, "minecraft:shulker", 6, "Singularity",
				merge(some("minecraft:shulker_shell", 4), some("minecraft:obsidian", 16)));
		minor(RingItem.RingType.LUNAR, "minecraft:phantom", 16, "Full Moon",
				merge(some("minecraft:amethyst_block", 8), some("minecraft:glow_ink_sac", 8)));
		minor(RingItem.RingType.SOLAR, "minecraft:husk", 20, "High Noon",
				merge(some("minecraft:glowstone", 8), some("minecraft:gold_block", 4)));
		minor(RingItem.RingType.ECLIPSE, "minecraft:wither_skeleton", 12, "Totality",
				merge(some("minecraft:echo_shard", 4), some("minecraft:amethyst_shard", 16)));
		minor(RingItem.RingType.RULER, "minecraft:vindicator", 16, "Sovereign",
				merge(some("minecraft:emerald_block", 4), some("minecraft:bell", 1)));
		minor(RingItem.RingType.BLOOD, "minecraft:zombie", 32, "Bloodletter",
				merge(some("minecraft:redstone_block", 8), some("minecraft:ghast_tear", 4)));
		minor(RingItem.RingType.BEETLE, "minecraft:bee", 16, "Carapace",
				merge(some("minecraft:honeycomb_block", 8), some("minecraft:elytra", 1)));
		minor(RingItem.RingType.VILLAGER, "minecraft:pillager", 24, "Archivist",
				merge(some("minecraft:emerald_block", 4), some("minecraft:bookshelf", 16)));
	}

	public static Minor minorFor(RingItem.RingType type) {
		return MINOR.get(type);
	}

	/**
	 * Returns 0 for a null type or when the map attachment has not been created yet.
	 */
	public static int killsFor(class_3222 p, RingItem.RingType type) {
		if (type == RingItem.RingType.POWER) return SellaRa.getIntAttachment(p, SellaRa.POWER_KILLS);
		if (type == RingItem.RingType.FLAMES) return SellaRa.getIntAttachment(p, SellaRa.FLAMES_KILLS);
		if (type == RingItem.RingType.POISON) return SellaRa.getIntAttachment(p, SellaRa.POISON_KILLS);
		Map<String, Integer> counts = p.getAttached(SellaRa.MINOR_KILLS);
		if (counts == null || type == null) return 0;
		Integer count = counts.get(type.name());
		return count == null ? 0 : count;
	}

	private static void setKills(class_3222 p, RingItem.RingType type, int kills) {
		Map<String, Integer> counts = p.getAttached(SellaRa.MINOR_KILLS);
		// A new map is written back through setAttached instead of editing the attached one. The
		// type must be non-null here; the handler returns earlier on a null type.
		var updated = new HashMap<>(counts == null ? Map.<String, Integer>of() : counts);
		updated.put(type.name(), kills);
		p.setAttached(SellaRa.MINOR_KILLS, updated);
	}

	/**
	 * Returns 0 for types that have no rite at all.
	 */
	public static int killTargetFor(RingItem.RingType type) {
		if (type == RingItem.RingType.POWER) return POWER_KILLS;
		if (type == RingItem.RingType.FLAMES) return FLAMES_KILLS;
		if (type == RingItem.RingType.POISON) return POISON_KILLS;
		Minor minor = MINOR.get(type);
		return minor == null ? 0 : minor.kills();
	}

	public static String questLabelFor(RingItem.RingType type) {
		if (type == RingItem.RingType.POWER) return "Slay " + POWER_KILLS + " Ravagers or Iron Golems";
		if (type == RingItem.RingType.FLAMES) return "Slay " + FLAMES_KILLS + " Blazes";
		if (type == RingItem.RingType.POISON) return "Slay " + POISON_KILLS + " Witches";
		Minor minor = MINOR.get(type);
		if (minor == null) return "";
		// Strips the namespace and turns underscores into spaces, then adds an "s":
		// "minecraft:wither_skeleton" with 12 kills becomes "Slay 12 wither skeletons".
		String mob = minor.mob().substring(minor.mob().indexOf(':') + 1).replace('_', ' ');
		return "Slay " + minor.kills() + " " + mob + "s";
	}

	public static String[] materialsFor(RingItem.RingType type) {
		if (type == RingItem.RingType.POWER) return POWER_MATERIALS;
		if (type == RingItem.RingType.FLAMES) return FLAMES_MATERIALS;
		if (type == RingItem.RingType.POISON) return POISON_MATERIALS;
		Minor minor = MINOR.get(type);
		// A type with no catalogue entry yields an empty array.
		return minor == null ? new String[0] : minor.materials();
	}

	public static String titleFor(RingItem.RingType type) {
		if (type == RingItem.RingType.POWER) return "Ring of Power — Titan (V2)";
		if (type == RingItem.RingType.FLAMES) return "Ring of Flames — Meteor Storm (V2)";
		if (type == RingItem.RingType.POISON) return "Ring of Poison — Plague (V2)";
		Minor minor = MINOR.get(type);
		if (minor == null) return null;
		// Capitalises the enum name, so SHADOW becomes "Ring of Shadow — Deeper Shadow (V2)".
		// Types outside the catalogue get null.
		String ring = type.name().charAt(0) + type.name().substring(1).toLowerCase();
		return "Ring of " + ring + " — " + minor.blurb() + " (V2)";
	}

	/** The ritual itself: takes the forge materials, raises the tier and announces it. */
	public static void awaken(class_3222 p, RingItem.RingType type) {
		if (!Awakening.takeAll(p, materialsFor(type))) return;   // aborts unless every material can be taken
		// The tier is written only after the materials were taken, so a failed ritual leaves the
		// tier unchanged.
		setTier(p, type, 2);
		class_3218 level = p.method_51469();
		// The position is captured now, so the delayed burst eight ticks later plays where the
		// ritual began even if the player moves.
		double x = p.method_23317(), y = p.method_23318(), z = p.method_23321();
		String flare = flareFor(type);
		Vfx.windUp(level, flare, x, y + 1, z, 4, 8);   // wind-up first, burst after 8 ticks
		Vfx.after(8, () -> {
			Vfx.dome(level, flare, x, y, z, 3.5, 7);
			Vfx.helix(level, "minecraft:enchant", x, y, z, 1.2, 3.4, 3, 32);
			Vfx.dot(level, "minecraft:explosion_emitter", x, y + 1.2, z, 1, 0, 0);
			Vfx.play(level, x, y, z, "minecraft:block.beacon.activate", 1.2f, 0.9f);
		});
		// Broadcasts to every player, with a name key built from the lowercased enum name, e.g.
		// "sellara.awaken.name.shadow".
		level.method_8503().method_3760().method_43514(
				class_2561.method_43469("sellara.awaken.announce", p.method_5476(),
						class_2561.method_43471("sellara.awaken.name." + type.name().toLowerCase()))
						.method_27695(class_124.field_1065, class_124.field_1067), false);
	}

	private static String flareFor(RingItem.RingType type) {
		// A null type and any type not listed below share the enchant particle.
		if (type == null) return "minecraft:enchant";
		return switch (type) {
			case POWER -> "minecraft:crit";
			case FLAMES, SOLAR, PHOENIX -> "minecraft:flame";
			case POISON, RULER -> "minecraft:witch";
			case SHADOW, ECLIPSE -> "minecraft:squid_ink";
			case GHOST -> "minecraft:soul";
			case FROST -> "minecraft:snowflake";
			case ENERGY, THUNDER -> "minecraft:electric_spark";
			case RECALL, GRAVITY -> "minecraft:portal";
			case LUNAR -> "minecraft:end_rod";
			case BLOOD -> "minecraft:damage_indicator";
			case GLUTTON -> "minecraft:heart";
			case VILLAGER -> "minecraft:happy_villager";
			default -> "minecraft:enchant";
		};
	}

	// =====================================================================
	// Minor awakened passives
	// =====================================================================

	public static void minorPassive(class_3222 p, RingItem.RingType type) {
		// Below tier 2 nothing is granted and no aura is drawn.
		if (type == null || tierOf(p, type) < 2) return;
		switch (type) {
			// Each case keeps one effect running at the amplifier given; types without a case,
			// such as MAGNET, still get the aura.
			case SOLAR, RULER, ECLIPSE, RECALL, GRAVITY, LUNAR -> Effects.ensureInfinite(p, "resistance", 0);
			case PHOENIX -> Effects.ensureInfinite(p, "fire_resistance", 0);
			case SHADOW -> Effects.ensureInfinite(p, "speed", 0);
			case GHOST -> Effects.ensureInfinite(p, "strength", 2);
			case FROST -> Effects.ensureInfinite(p, "resistance", 0);
			case ENERGY -> Effects.ensureInfinite(p, "haste", 1);
			case THUNDER -> Effects.ensureInfinite(p, "speed", 1);
			case BLOOD -> Effects.ensureInfinite(p, "strength", 1);
			case GLUTTON -> Effects.ensureInfinite(p, "regeneration", 0);
			case VILLAGER -> Effects.ensureInfinite(p, "hero_of_the_village", 1);
			case SWIFTNESS -> Effects.ensureInfinite(p, "speed", 3);
			case LEAPING -> Effects.ensureInfinite(p, "jump_boost", 5);
			case DEEP, HUNTER -> Effects.ensureInfinite(p, "night_vision", 0);
			case BEETLE -> Effects.ensureInfinite(p, "resistance", 1);
			default -> {
			}
		}
		// a small permanent aura while awakened
		class_3218 level = p.method_51469();
		// The angle argument grows with the tick counter, so each call draws the ring a little
		// further round and the aura appears to turn.
		Vfx.ring(level, flareFor(type), p.method_23317(), p.method_23318() + 0.08, p.method_23321(), 0.75, 8, ticks * 0.2, 0);
	}

	/** Revocation: drop the effect the awakened passive granted. */
	public static void minorOff(class_3222 p, RingItem.RingType previous) {
		if (previous == null) return;
		// Clears the same effect name each type receives in minorPassive, so passing the ring that
		// was just removed undoes that passive.
		switch (previous) {
			case SOLAR, RULER, ECLIPSE, FROST, RECALL, GRAVITY, LUNAR, BEETLE -> Effects.clear(p, "resistance");
			case PHOENIX -> Effects.clear(p, "fire_resistance");
			case SHADOW, THUNDER, SWIFTNESS -> Effects.clear(p, "speed");
			case GHOST, BLOOD -> Effects.clear(p, "strength");
			case ENERGY -> Effects.clear(p, "haste");
			case GLUTTON -> Effects.clear(p, "regeneration");
			case VILLAGER -> Effects.clear(p, "hero_of_the_village");
			case LEAPING -> Effects.clear(p, "jump_boost");
			case DEEP, HUNTER -> Effects.clear(p, "night_vision");
			default -> {
			}
		}
	}

	// =====================================================================
	// Power — Titan
	// =====================================================================

	private static final class_2960 TITAN_KNOCKBACK_ID = class_2960.method_60655("sellara", "titan_knockback");

	/** Titan passive: full knockback resistance. */
	public static void titanPassive(class_3222 p) {
		// Uses a fixed id, so granting on every call keeps a single modifier, and titanOff removes
		// it by the same id.
		Sauron.grantAttribute(p, "minecraft:knockback_resistance", TITAN_KNOCKBACK_ID, 1.0);
	}

	public static void titanOff(class_3222 p) {
		Sauron.clearAttribute(p, "minecraft:knockback_resistance", TITAN_KNOCKBACK_ID);
	}

	/** Armed when the Titan ability fires; resolved on landing (peak fall distance tracked while airborne). */
	private static final class Slam {
		long until;
		boolean airborne;
		double peakFall;

		Slam(long until) {
			this.until = until;
		}
	}

	public static void armSlam(class_3222 p) {
		SLAM_ARMED.put(p.method_5667(), new Slam(ticks + 400L));   // 20s to find the ground
		p.method_7353(class_2561.method_43471("sellara.titan.armed").method_27692(class_124.field_1065), true);
	}

	private static void tickSlams(MinecraftServer server) {
		if (SLAM_ARMED.isEmpty()) return;
		// Iterates over a snapshot of the keys because entries are removed inside the loop.
		for (UUID id : new ArrayList<>(SLAM_ARMED.keySet())) {
			class_3222 p = server.method_3760().method_14602(id);
			Slam slam = SLAM_ARMED.get(id);
			// An entry is dropped when its player is no longer found through method_14602 or when
			// its 400-tick deadline passes, so an unresolved slam simply expires.
			if (p == null || slam == null || ticks >= slam.until) {
				SLAM_ARMED.remove(id);
				continue;
			}
			// While method_24828 is false the slam counts as airborne and keeps the largest
			// field_6017 value seen. A slam armed mid-air starts recording on its first tick.
			if (!p.method_24828()) {
				slam.airborne = true;
				slam.peakFall = Math.max(slam.peakFall, p.field_6017);
				continue;
			}
			if (!slam.airborne) continue;   // has not left the ground yet
			// The entry is removed before slam runs, so each arming resolves at most once.
			SLAM_ARMED.remove(id);
			slam(p, slam.peakFall);
		}
	}

	private static void slam(class_3222 p, double fallen) {
		class_3218 level = p.method_51469();
		double x = p.method_23317(), y = p.method_23318(), z = p.method_23321();
		// Negative peaks are treated as 0, so the minimum damage is SLAM_BASE_DAMAGE.
		float fall = (float) Math.max(0, fallen);
		float damage = Math.min(SLAM_MAX_DAMAGE, SLAM_BASE_DAMAGE + fall * SLAM_PER_BLOCK);
		int caught = 0;
		// The slamming player is passed as the exclusion, so they are never hit by their own slam.
		for (class_1309 e : livingWithin(level, x, y, z, SLAM_RADIUS, p)) {
			e.method_64397(level, level.method_48963().method_48802(p), damage);
			double dx = e.method_23317() - x, dz = e.method_23321() - z;
			// The floor of 0.6 keeps the divisor away from zero for entities almost directly above
			// or below. An entity 3 blocks east is pushed 1.5 east and 0.85 up; one 0.3 blocks
			// east gets only 0.75 east.
			double outward = Math.max(0.6, Math.sqrt(dx * dx + dz * dz));
			e.method_18799(e.method_18798().method_1019(new class_243(dx / outward * 1.5, 0.85, dz / outward * 1.5)));
			e.field_64356 = true;   // velocity changed: sync it to clients
			caught++;
		}
		// melee-impact language (not fire), staged
		Vfx.dot(level, "minecraft:explosion_emitter", x, y + 0.4, z, 1, 0, 0);
		Vfx.shockwave(level, "minecraft:cloud", x, y + 0.1, z, SLAM_RADIUS, 7);
		Vfx.shockwave(level, "minecraft:crit", x, y + 0.3, z, SLAM_RADIUS * 0.7, 5);
		Vfx.dome(level, "minecraft:crit", x, y, z, 3, 5);
		Vfx.linger(level, "minecraft:cloud", x, y, z, 3.5, 10, 4);
		Vfx.play(level, x, y, z, "minecraft:entity.generic.explode", 1.6f, 0.5f);
		Vfx.play(level, x, y, z, "minecraft:item.mace.smash_ground_heavy", 1.4f, 0.8f);
		// The reported damage is truncated: a 3-block fall deals 11.3 and shows as 11.
		p.method_7353(class_2561.method_43469("sellara.titan.slam", caught, (int) damage)
				.method_27692(class_124.field_1065), true);
	}

	// =====================================================================
	// Flames — Meteor Storm
	// =====================================================================

	public static int meteorCooldown() {
		return METEOR_COOLDOWN;
	}

	public static void meteorStorm(class_3222 p) {
		class_3218 level = p.method_51469();
		// Aims up to 34 blocks along the look direction; when there is no hit position, the
		// fallback below uses the point that far out front instead.
		class_239 aim = p.method_5745(METEOR_RANGE, 0.0f, false);
		class_243 target = aim != null ? aim.method_17784() : null;
		if (target == null) {   // aiming at the sky: designate a point out front
			class_243 look = p.method_5720();
			target = new class_243(p.method_23317() + look.field_1352 * METEOR_RANGE, p.method_23318() + look.field_1351 * METEOR_RANGE,
					p.method_23321() + look.field_1350 * METEOR_RANGE);
		}
		double tx = target.field_1352, ty = target.field_1351, tz = target.field_1350;
		Vfx.windUp(level, "minecraft:flame", tx, ty + 0.5, tz, 5, 8);
		Vfx.play(level, p.method_23317(), p.method_23318(), p.method_23321(), "minecraft:entity.ghast.warn", 1.6f, 0.6f);
		p.method_7353(class_2561.method_43471("sellara.flames.meteor").method_27692(class_124.field_1065), true);
		for (int i = 0; i < METEOR_COUNT; i++) {   // a rolling sky-train, not one simultaneous strike
			double angle = (Math.PI * 2 * i) / METEOR_COUNT;
			// i % 3 cycles the radius through 1.75, 3.375 and 5 blocks, while the angle steps by a
			// seventh of a turn per meteor.
			double radius = METEOR_SPREAD * (0.35 + 0.65 * (i % 3 / 2.0));  // staggered radii, no rings
			// mx and mz are fresh locals on each pass, so every delayed task keeps its own point.
			// ty is shared, so all meteors start 18 blocks above the aimed height, not above the
			// ground at their own point.
			double mx = tx + Math.cos(angle) * radius, mz = tz + Math.sin(angle) * radius;
			Vfx.after(8 + i * METEOR_GAP, () -> dropMeteor(level, p, mx, ty, mz));
		}
	}

	/** One meteor: an explosive fireball launched straight down from high above the spot. */
	private static void dropMeteor(class_3218 level, class_3222 p, double x, double y, double z) {
		// Checked at each drop time, so a death partway through cancels only the meteors not yet
		// dropped.
		if (!p.method_5805()) return;   // death abandons the train
		class_243 down = new class_243(0, -1, 0);
		// Each meteor is a class_1674 launched from 18 blocks above the spot with a straight-down
		// direction, with the caster as owner.
		class_1674 meteor = new class_1674(level, p, down, 2);
		meteor.method_5814(x, y + 18, z);
		level.method_8649(meteor);
		Vfx.beam(level, "minecraft:flame", x, y + 18, z, down, 5, 0.8);
		Vfx.dot(level, "minecraft:lava", x, y + 18, z, 6, 0.4, 0.2, 0.4, 0.02);
		Vfx.ring(level, "minecraft:flame", x, y + 0.1, z, 1.4, 12);
	}

	// =====================================================================
	// Poison — Plague (chain)
	// =====================================================================

	private static final class Infection {
		int hops;
		long expiry;
		java.util.UUID owner;   // the infector, never caught by their own chain

		Infection(int hops, long expiry, java.util.UUID owner) {
			this.hops = hops;
			this.expiry = expiry;
			this.owner = owner;
		}
	}

	/** Starts or extends the plague chain on a victim. */
	public static void infect(class_1309 target, int hops, java.util.UUID owner) {
		// A zero or negative hop count never creates an entry, so the final neighbours in a chain
		// are poisoned but not tracked.
		if (target == null || hops <= 0) return;
		Infection existing = INFECTED.get(target.method_5667());
		// When the stored count is at least the new one, nothing changes, not even the expiry.
		// Otherwise the entry is replaced with a 200-tick expiry and the new owner. The test uses
		// the unclamped value, so a stored 3 is replaced by a call with 5, which stores 3 again on
		// a fresh clock.
		if (existing != null && existing.hops >= hops) return;   // renew without regressing the chain
		INFECTED.put(target.method_5667(), new Infection(Math.min(hops, PLAGUE_MAX_HOPS), ticks + 200L, owner));
	}

	private static void tickPlague(MinecraftServer server) {
		// Does nothing between pulses, so entries are only removed or spread on multiples of
		// PLAGUE_PERIOD.
		if (INFECTED.isEmpty() || ticks % PLAGUE_PERIOD != 0) return;
		// Iterates over a snapshot, so links created during this pulse wait for the next pulse, 20
		// ticks later, before they spread.
		for (UUID id : new ArrayList<>(INFECTED.keySet())) {
			Infection inf = INFECTED.get(id);
			if (inf == null || ticks >= inf.expiry) {
				INFECTED.remove(id);
				continue;
			}
			class_1309 carrier = findCarrier(server, id);
			// A carrier that is no longer found, no longer passes method_5805, or has lost its
			// poison is dropped even if its expiry has not passed.
			if (carrier == null || !carrier.method_5805() || !Effects.has(carrier, "poison")) {
				INFECTED.remove(id);   // cured or dead: the chain breaks
				continue;
			}
			// An entry whose carrier is not in a class_3218 is kept but skipped for this pulse.
			if (!(carrier.method_73183() instanceof class_3218 level)) continue;
			Vfx.dot(level, "minecraft:witch", carrier.method_23317(), carrier.method_23318() + 1.2, carrier.method_23321(), 3, 0.3, 0.4, 0.3, 0.01);
			if (inf.hops <= 0) continue;   // last link still shows the plague, stops spreading
			// Passing null excludes nobody here; the carrier and the owner are skipped inside the
			// loop instead.
			for (class_1309 near : livingWithin(level, carrier.method_23317(), carrier.method_23318(), carrier.method_23321(), PLAGUE_JUMP, null)) {
				// Already-poisoned entities are skipped, so a chain does not re-infect its own
				// earlier links while they remain poisoned.
				if (near == carrier || Effects.has(near, "poison")) continue;
				if (inf.owner != null && inf.owner.equals(near.method_5667())) continue;
				Effects.give(near, "poison", PLAGUE_SECONDS, 2);
				Effects.give(near, "slowness", PLAGUE_SECONDS, 0);
				// Starting from infect(victim, 3, owner): the victim gives its neighbours 2 hops,
				// they give theirs 1, and the next neighbours receive infect(…, 0), which only
				// poisons them.
				infect(near, inf.hops - 1, inf.owner);
				Vfx.beam(level, "minecraft:witch", carrier.method_23317(), carrier.method_23318() + 1, carrier.method_23321(),
						new class_243(near.method_23317() - carrier.method_23317(), near.method_23318() - carrier.method_23318(),
								near.method_23321() - carrier.method_23321()),
						PLAGUE_JUMP, 0.5);
				Vfx.mark(level, "minecraft:witch", near, 8);
				Vfx.play(level, near.method_23317(), near.method_23318(), near.method_23321(), "minecraft:entity.witch.celebrate", 0.7f, 1.4f);
			}
			// Later pulses still show particles on this carrier until it expires or is cured, but
			// it spreads no further.
			inf.hops = 0;   // jump once per carrier; each new link carries its own clock
		}
	}

	private static class_1309 findCarrier(MinecraftServer server, UUID id) {
		// Checks each level in turn and returns the first living entity with that UUID; a
		// non-living match is skipped.
		for (class_3218 level : server.method_3738()) {
			class_1297 e = level.method_66347(id);
			if (e instanceof class_1309 living) return living;
		}
		return null;
	}

	/**
	 * Clears both tables and restarts the clock. Stored deadlines would otherwise be compared
	 * against a counter that no longer matches them.
	 */
	public static void reset() {
		SLAM_ARMED.clear();
		INFECTED.clear();
		ticks = 0;
	}

	private static List<class_1309> livingWithin(class_3218 level, double x, double y, double z,
			double radius, class_1657 exclude) {
		// The cube is only a coarse search; the distance test below trims it to a sphere, so a
		// point 7 blocks along each axis, about 12.1 away, is left out for a radius of 7.
		class_238 box = new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
		List<class_1309> out = new ArrayList<>();
		double r2 = radius * radius;
		for (class_1309 e : level.method_8390(class_1309.class, box, class_1309::method_5805)) {
			// The exclusion compares references; a null exclude lets every living entity through.
			if (e == exclude) continue;
			double dx = e.method_23317() - x, dy = e.method_23318() - y, dz = e.method_23321() - z;
			if (dx * dx + dy * dy + dz * dz <= r2) out.add(e);
		}
		return out;
	}
}
