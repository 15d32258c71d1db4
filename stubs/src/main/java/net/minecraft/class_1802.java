// Stand-in for the game's vanilla items (constants); holds only what this mod calls.
package net.minecraft;

/** The vanilla items the mod names, as constants or by id; each is registered under its game id. */
public final class class_1802 {
    public static final class_1792 field_22018 = register("ancient_debris/b");
    public static final class_1792 field_22019 = register("netherite_block/b");
    public static final class_1792 field_22020 = register("netherite_ingot");
    public static final class_1792 field_22021 = register("netherite_scrap");
    public static final class_1792 field_22024 = register("netherite_pickaxe/1");
    public static final class_1792 field_8137 = register("nether_star");
    public static final class_1792 field_8288 = register("totem_of_undying/1");
    public static final class_1792 field_8598 = register("enchanted_book/1");
    public static final class_1792 field_8668 = register("beacon/b");

    static {
        // "path", then "/b" for a block's item, then "/N" when it stacks to N instead of 64.
        for (String spec : ("amethyst_block/b amethyst_shard bell/b blaze_powder blaze_rod blue_ice/b bookshelf/b"
                + " bow/1 cake/b/1 chorus_fruit copper_block/b diamond_block/b dirt/b echo_shard elytra/1 emerald_block/b"
                + " enchanted_golden_apple ender_eye ender_pearl/16 fermented_spider_eye firework_rocket ghast_tear"
                + " glow_ink_sac glowstone/b gold_block/b golden_apple golden_carrot heart_of_the_sea heavy_core/b"
                + " honeycomb_block/b iron_block/b lightning_rod/b lodestone/b magma_block/b music_disc_5/1"
                + " music_disc_otherside/1 music_disc_pigstep/1 nautilus_shell netherite_boots/1"
                + " netherite_chestplate/1 netherite_helmet/1 netherite_leggings/1 obsidian/b packed_ice/b"
                + " prismarine_crystals rabbit_foot redstone_block/b sculk_catalyst/b sculk_sensor/b sculk_shrieker/b"
                + " bundle/1 shulker_shell slime_block/b soul_lantern/b spyglass/1 stone/b sugar wither_rose/b").split(" ")) {
            // Only the items named in this class get registered, so any other vanilla id finds
            // nothing in the item registry; the game's Items registers every vanilla item.
            register(spec);
        }
    }

    private class_1802() {
    }

    private static class_1792 register(String spec) {
        String[] parts = spec.split("/");
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", parts[0]));
        class_1792.class_1793 settings = new class_1792.class_1793().method_63686(key);
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].equals("b")) {
                settings.blockItem = true;
            } else {
                settings.method_7889(Integer.parseInt(parts[i]));
            }
        }
        if (parts[0].endsWith("_pickaxe")) {
            settings.method_57349(class_9334.field_50077, true);
        }
        if (parts[0].startsWith("netherite_")) {
            settings.method_24359();
        }
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(settings));
    }
}
