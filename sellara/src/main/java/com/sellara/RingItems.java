/*
 * Creates and registers the mod's items as static fields, which run in declaration order when the
 * class is first loaded, and lists them in one creative tab. Each field goes through register(),
 * which builds a registry key in the "sellara" namespace, puts that key into the item settings and
 * registers whatever item the factory builds. ring() and plain() are shortcuts that fill in the
 * usual settings. Every item also gets a one-line tooltip from lore(), read from its own
 * translation key. Calling init() is what loads the class, so that call is what triggers all the
 * registrations.
 */
package com.sellara;

import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/** Item instances. Every ring uses {@link RingItem}; most of the other pieces are plain. */
public final class RingItems {

    /**
     * The class only holds static items, so no instances are ever made.
     */
    private RingItems() {}

    /**
     * Rings stack to 1 and are fireproof, which is why they take the rarity/fireproof chain; the
     * tooltip line is read from the translation key "item.sellara.<id>.desc", so each new
     * ring needs that entry in the language files.
     */
    private static class_1792 ring(String id, RingItem.RingType type) {
        // RingItem needs its type as well as the settings, so the factory lambda captures the
        // type, and register() supplies the settings once the key is attached.
        return register(id, s -> new RingItem(type, s),
                new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359()
                        .method_57349(class_9334.field_49632, lore("item.sellara." + id + ".desc")));
    }

    /**
     * Unlike ring(), this leaves stack size, rarity and fireproofing unset and builds a bare
     * class_1792, so the item does nothing beyond showing its tooltip.
     */
    private static class_1792 plain(String id) {
        return register(id, class_1792::new,
                new class_1792.class_1793().method_57349(class_9334.field_49632, lore("item.sellara." + id + ".desc")));
    }

    /**
     * Wraps one translatable line in a class_9290 and restyles it with a single class_124
     * formatting, passing false to method_10978, so every item's tooltip line looks the same.
     */
    private static class_9290 lore(String key) {
        return new class_9290(List.of(class_2561.method_43471(key).method_27694(s -> s.method_10977(class_124.field_1080).method_10978(false))));
    }

    /**
     * Every item field is registered through this method, whether it is a ring, a plain piece or a
     * custom item.
     */
    private static class_1792 register(String id, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 settings) {
        // The key is built first because the settings must carry it before the item exists; for
        // example, id "ring_of_ore" gives the identifier sellara:ring_of_ore.
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("sellara", id));
        // method_63686 stores the key in the settings before factory.apply runs, so the new item
        // is built with its id already set, and the registered instance is what the field keeps.
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
    }

    // Rings
    public static final class_1792 RING_OF_POWER     = ring("ring_of_power",     RingItem.RingType.POWER);
    /**
     * Field order is registration order, and each of these lines calls ring() during static
     * initialisation, so a new ring only needs a field here, a RingType and its translation
     * entries.
     */
    public static final class_1792 RING_OF_SHADOW    = ring("ring_of_shadow",    RingItem.RingType.SHADOW);
    public static final class_1792 RING_OF_FLAMES    = ring("ring_of_flames",    RingItem.RingType.FLAMES);
    public static final class_1792 RING_OF_SWIFTNESS = ring("ring_of_swiftness", RingItem.RingType.SWIFTNESS);
    /**
     * Ghost cannot use ring() because it adds one more boolean component, set to true, on top of
     * the usual ring settings.
     */
    public static final class_1792 RING_OF_GHOST     = register("ring_of_ghost",
            s -> new RingItem(RingItem.RingType.GHOST, s),
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359()
                    .method_57349(class_9334.field_49632, lore("item.sellara.ring_of_ghost.desc"))
                    .method_57349(class_9334.field_49641, true));

    /**
     * These two rings are also the outputs of the forge-gated recipes in RingRecipes, which return
     * new stacks of these exact fields.
     */
    public static final class_1792 RING_OF_ORE     = ring("ring_of_ore",     RingItem.RingType.ORE);
    public static final class_1792 RING_OF_ENERGY  = ring("ring_of_energy",  RingItem.RingType.ENERGY);

    public static final class_1792 RING_OF_POISON  = ring("ring_of_poison",  RingItem.RingType.POISON);
    public static final class_1792 RING_OF_THUNDER = ring("ring_of_thunder", RingItem.RingType.THUNDER);
    public static final class_1792 RING_OF_FROST   = ring("ring_of_frost",   RingItem.RingType.FROST);
    public static final class_1792 RING_OF_LEAPING = ring("ring_of_leaping", RingItem.RingType.LEAPING);
    public static final class_1792 RING_OF_GLUTTON = ring("ring_of_glutton", RingItem.RingType.GLUTTON);
    public static final class_1792 RING_OF_DEEP    = ring("ring_of_deep",    RingItem.RingType.DEEP);
    /**
     * The field and id say magnetism while the type constant is MAGNET; the id, not the type name,
     * decides the translation key item.sellara.ring_of_magnetism.desc.
     */
    public static final class_1792 RING_OF_MAGNETISM = ring("ring_of_magnetism", RingItem.RingType.MAGNET);
    public static final class_1792 RING_OF_RECALL  = ring("ring_of_recall",  RingItem.RingType.RECALL);
    public static final class_1792 RING_OF_HUNTER  = ring("ring_of_hunter",  RingItem.RingType.HUNTER);
    public static final class_1792 RING_OF_PHOENIX = ring("ring_of_phoenix", RingItem.RingType.PHOENIX);
    public static final class_1792 RING_OF_GRAVITY = ring("ring_of_gravity", RingItem.RingType.GRAVITY);
    public static final class_1792 RING_OF_LUNAR   = ring("ring_of_lunar",   RingItem.RingType.LUNAR);
    public static final class_1792 RING_OF_SOLAR   = ring("ring_of_solar",   RingItem.RingType.SOLAR);
    public static final class_1792 RING_OF_ECLIPSE = ring("ring_of_eclipse", RingItem.RingType.ECLIPSE);
    public static final class_1792 RING_OF_RULER   = ring("ring_of_ruler",   RingItem.RingType.RULER);
    public static final class_1792 RING_OF_BLOOD   = ring("ring_of_blood",   RingItem.RingType.BLOOD);
    public static final class_1792 RING_OF_BEETLE  = ring("ring_of_beetle",  RingItem.RingType.BEETLE);
    public static final class_1792 RING_OF_SAURON  = ring("ring_of_sauron",  RingItem.RingType.SAURON);
    public static final class_1792 RING_OF_SOUND   = ring("ring_of_sound",   RingItem.RingType.SOUND);
    public static final class_1792 RING_OF_VILLAGER = ring("ring_of_villager", RingItem.RingType.VILLAGER);
    public static final class_1792 RING_OF_GLITCH  = ring("ring_of_glitch",  RingItem.RingType.GLITCH);
    public static final class_1792 RING_OF_METAL   = ring("ring_of_metal",   RingItem.RingType.METAL);
    public static final class_1792 RING_OF_PLASMA  = ring("ring_of_plasma",  RingItem.RingType.PLASMA);
    public static final class_1792 RING_OF_DRILL   = ring("ring_of_drill",   RingItem.RingType.DRILL);
    public static final class_1792 RING_OF_VAMPIRE = ring("ring_of_vampire", RingItem.RingType.VAMPIRE);
    public static final class_1792 RING_OF_KING    = ring("ring_of_king",    RingItem.RingType.KING);
    public static final class_1792 RING_OF_JURASSIC = ring("ring_of_jurassic", RingItem.RingType.JURASSIC);
    public static final class_1792 RING_OF_DRAGON   = ring("ring_of_dragon",   RingItem.RingType.DRAGON);

    // Crafting pieces and other items
    public static final class_1792 DRAGON_SCALE_HORN = plain("dragon_scale_horn");
    /**
     * The crafting pieces use plain(), so each needs only its item.sellara.<id>.desc translation
     * and shares none of the ring settings.
     */
    public static final class_1792 DRAGON_CLAWS      = plain("dragon_claws");
    public static final class_1792 RED_HOT_STEEL     = plain("red_hot_steel");
    public static final class_1792 POLARZOID         = plain("polarzoid");
    public static final class_1792 POLAR_ROD         = plain("polar_rod");
    public static final class_1792 DINOSAUR_TOOTH    = plain("dinosaur_tooth");
    public static final class_1792 DINOSAUR_DNA      = plain("dinosaur_dna");
    public static final class_1792 GUITAR_PICK       = plain("guitar_pick");
    /**
     * Guitar builds a GuitarItem that stacks to 1 but, unlike the rings, gets no rarity or
     * fireproof setting.
     */
    public static final class_1792 GUITAR            = register("guitar", s -> new GuitarItem(s),
            new class_1792.class_1793().method_7889(1).method_57349(class_9334.field_49632, lore("item.sellara.guitar.desc")));
    public static final class_1792 GLASS_BALL        = plain("glass_ball");
    public static final class_1792 DARK_CRYSTAL      = plain("dark_crystal");
    public static final class_1792 DARK_CORE         = plain("dark_core");
    /**
     * The hammer copies the ring settings chain (stack of 1, rarity, fireproof) but is a plain
     * class_1792, so it carries no RingItem behaviour.
     */
    public static final class_1792 MIGHTY_HAMMER     = register("mighty_hammer", class_1792::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904).method_24359()
                    .method_57349(class_9334.field_49632, lore("item.sellara.mighty_hammer.desc")));

    /** Adds every Ring of Power item to a creative inventory tab. */
    public static void init() {
        // Only a callback is registered here; the entries are added when the game builds that
        // tab's contents, and the order of these calls is the order shown in the tab.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            entries.method_45421(RING_OF_POWER);
            entries.method_45421(RING_OF_SHADOW);
            entries.method_45421(RING_OF_FLAMES);
            entries.method_45421(RING_OF_SWIFTNESS);
            entries.method_45421(RING_OF_GHOST);
            entries.method_45421(RING_OF_ORE);
            entries.method_45421(RING_OF_ENERGY);
            entries.method_45421(RING_OF_POISON);
            entries.method_45421(RING_OF_THUNDER);
            entries.method_45421(RING_OF_FROST);
            entries.method_45421(RING_OF_LEAPING);
            entries.method_45421(RING_OF_GLUTTON);
            entries.method_45421(RING_OF_DEEP);
            entries.method_45421(RING_OF_MAGNETISM);
            entries.method_45421(RING_OF_RECALL);
            entries.method_45421(RING_OF_HUNTER);
            entries.method_45421(RING_OF_PHOENIX);
            entries.method_45421(RING_OF_GRAVITY);
            entries.method_45421(RING_OF_LUNAR);
            entries.method_45421(RING_OF_SOLAR);
            entries.method_45421(RING_OF_ECLIPSE);
            entries.method_45421(RING_OF_RULER);
            entries.method_45421(RING_OF_BLOOD);
            entries.method_45421(RING_OF_BEETLE);
            // The guitar and crystal items sit between the Beetle and Sauron rings, so the tab
            // does not list all rings together; moving these calls changes only display order.
            entries.method_45421(GUITAR_PICK);
            entries.method_45421(GUITAR);
            entries.method_45421(GLASS_BALL);
            entries.method_45421(DARK_CRYSTAL);
            entries.method_45421(DARK_CORE);
            entries.method_45421(RING_OF_SAURON);
            entries.method_45421(RING_OF_SOUND);
            entries.method_45421(RING_OF_VILLAGER);
            entries.method_45421(RING_OF_GLITCH);
            entries.method_45421(RING_OF_METAL);
            entries.method_45421(RING_OF_PLASMA);
            entries.method_45421(RING_OF_DRILL);
            entries.method_45421(RING_OF_VAMPIRE);
            entries.method_45421(RING_OF_KING);
            entries.method_45421(RING_OF_JURASSIC);
            entries.method_45421(RING_OF_DRAGON);
            entries.method_45421(DRAGON_SCALE_HORN);
            entries.method_45421(DRAGON_CLAWS);
            entries.method_45421(RED_HOT_STEEL);
            entries.method_45421(POLARZOID);
            entries.method_45421(POLAR_ROD);
            entries.method_45421(DINOSAUR_TOOTH);
            entries.method_45421(DINOSAUR_DNA);
            entries.method_45421(MIGHTY_HAMMER);
        });
    }
}
