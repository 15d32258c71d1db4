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

public final class RingItems {
    public static final class_1792 RING_OF_POWER = ring("ring_of_power", RingItem.RingType.POWER);
    public static final class_1792 RING_OF_SHADOW = ring("ring_of_shadow", RingItem.RingType.SHADOW);
    public static final class_1792 RING_OF_FLAMES = ring("ring_of_flames", RingItem.RingType.FLAMES);
    public static final class_1792 RING_OF_SWIFTNESS = ring("ring_of_swiftness", RingItem.RingType.SWIFTNESS);
    /**
     * Built by hand rather than through ring() because it also sets a second true-valued
     * component, which no other ring has.
     */
    public static final class_1792 RING_OF_GHOST = register("ring_of_ghost",
            settings -> new RingItem(RingItem.RingType.GHOST, settings),
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_24359()
                    .method_57349(class_9334.field_49632, lore("item.sellara.ring_of_ghost.desc"))
                    .method_57349(class_9334.field_49641, true));

    public static final class_1792 RING_OF_ORE = ring("ring_of_ore", RingItem.RingType.ORE);
    public static final class_1792 RING_OF_ENERGY = ring("ring_of_energy", RingItem.RingType.ENERGY);
    public static final class_1792 RING_OF_POISON = ring("ring_of_poison", RingItem.RingType.POISON);
    public static final class_1792 RING_OF_THUNDER = ring("ring_of_thunder", RingItem.RingType.THUNDER);
    public static final class_1792 RING_OF_FROST = ring("ring_of_frost", RingItem.RingType.FROST);
    public static final class_1792 RING_OF_LEAPING = ring("ring_of_leaping", RingItem.RingType.LEAPING);
    public static final class_1792 RING_OF_GLUTTON = ring("ring_of_glutton", RingItem.RingType.GLUTTON);
    public static final class_1792 RING_OF_DEEP = ring("ring_of_deep", RingItem.RingType.DEEP);
    public static final class_1792 RING_OF_MAGNETISM = ring("ring_of_magnetism", RingItem.RingType.MAGNET);
    public static final class_1792 RING_OF_RECALL = ring("ring_of_recall", RingItem.RingType.RECALL);
    public static final class_1792 RING_OF_HUNTER = ring("ring_of_hunter", RingItem.RingType.HUNTER);
    public static final class_1792 RING_OF_PHOENIX = ring("ring_of_phoenix", RingItem.RingType.PHOENIX);
    public static final class_1792 RING_OF_GRAVITY = ring("ring_of_gravity", RingItem.RingType.GRAVITY);

    // A plain item rather than a ring.
    public static final class_1792 MIGHTY_HAMMER = register("mighty_hammer", class_1792::new,
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_24359()
                    .method_57349(class_9334.field_49632, lore("item.sellara.mighty_hammer.desc")));

    private RingItems() {}

    /**
     * Every ring has a stack size of one and the same rarity, and its lore key is derived from its
     * name, so "ring_of_ore" reads "item.sellara.ring_of_ore.desc".
     */
    private static class_1792 ring(String name, RingItem.RingType type) {
        return register(name, settings -> new RingItem(type, settings),
                new class_1792.class_1793()
                        .method_7889(1)
                        .method_7894(class_1814.field_8904)
                        .method_24359()
                        .method_57349(class_9334.field_49632, lore("item.sellara." + name + ".desc")));
    }

    /**
     * One gray, non-italic line of lore; the style override drops the italics that lore text gets
     * by default.
     */
    private static class_9290 lore(String translationKey) {
        return new class_9290(List.of(
                class_2561.method_43471(translationKey)
                        .method_27694(style -> style.method_10977(class_124.field_1065).method_10978(false))));
    }

    /**
     * The registry key has to be placed on the settings before the factory runs, because the item
     * takes its id from its settings at construction.
     */
    private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(SellaRa.MOD_ID, name));
        // Registration happens during static init, so the first touch of this class registers
        // every item; this must occur while the item registry still accepts entries.
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
    }

    /**
     * Appends to an existing vanilla creative tab in this order; this only adds tab entries, since
     * the items are already registered when the class loads.
     */
    public static void init() {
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
            entries.method_45421(MIGHTY_HAMMER);
        });
    }
}
