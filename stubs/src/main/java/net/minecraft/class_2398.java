// Stand-in for the game's particle types (constants); holds only what this mod calls.
package net.minecraft;

/**
 * The constants the mod names, and every particle id it resolves by string. Which particle each
 * constant is cannot be read from the mod; their ids are stand-ins (they are only recorded).
 */
public final class class_2398 {
    public static final class_2394 field_11205 = register("smoke");
    public static final class_2394 field_11221 = register("explosion_emitter");
    public static final class_2394 field_11240 = register("flame");
    public static final class_2394 field_11246 = register("witch");
    public static final class_2394 field_11249 = register("crimson_spore");
    public static final class_2394 field_17741 = register("large_smoke");
    public static final class_2394 field_28803 = register("glow");
    public static final class_2394 field_49139 = register("cloud");

    static {
        for (String path : ("angry_villager ash crit damage_indicator dragon_breath electric_spark enchant enchanted_hit"
                + " end_rod explosion happy_villager heart lava note ominous_spawning portal reverse_portal"
                + " sculk_charge_pop sculk_soul snowflake soul soul_fire_flame squid_ink totem_of_undying trial_omen")
                .split(" ")) {
            register(path);
        }
    }

    private class_2398() {
    }

    private static class_2394 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_10230(class_7923.field_41180, id, new class_2394(id));
    }
}
