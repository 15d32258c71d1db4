// Stand-in for the game's status effects (constants); holds only what this mod calls.
package net.minecraft;

/** The game's effects this mod names: registered into the effect registry when this class loads. */
public final class class_1294 {
    static {
        // Only the effects listed here exist in this stub's registry, each a bare id with no
        // category or colour; the game registers every status effect, so other ids such as
        // levitation find nothing here.
        for (String path : new String[] {"absorption", "blindness", "conduit_power", "darkness", "dolphins_grace",
                "fire_resistance", "glowing", "haste", "health_boost", "hero_of_the_village", "invisibility", "jump_boost",
                "mining_fatigue", "nausea", "night_vision", "poison", "regeneration", "resistance", "saturation",
                "slow_falling", "slowness", "speed", "strength", "water_breathing", "weakness", "wither"}) {
            class_2378.method_10230(class_7923.field_41174, class_2960.method_60655("minecraft", path),
                    new class_1291("minecraft:" + path));
        }
    }

    public static final class_6880<class_1291> field_5898 = of("absorption");
    public static final class_6880<class_1291> field_5899 = of("poison");
    public static final class_6880<class_1291> field_5900 = of("dolphins_grace");
    public static final class_6880<class_1291> field_5901 = of("mining_fatigue");
    public static final class_6880<class_1291> field_5904 = of("speed");
    public static final class_6880<class_1291> field_5905 = of("invisibility");
    public static final class_6880<class_1291> field_5907 = of("resistance");
    public static final class_6880<class_1291> field_5909 = of("slowness");
    public static final class_6880<class_1291> field_5910 = of("strength");
    public static final class_6880<class_1291> field_5911 = of("weakness");
    public static final class_6880<class_1291> field_5912 = of("glowing");
    public static final class_6880<class_1291> field_5913 = of("jump_boost");
    public static final class_6880<class_1291> field_5914 = of("health_boost");
    public static final class_6880<class_1291> field_5918 = of("fire_resistance");
    public static final class_6880<class_1291> field_5920 = of("wither");
    public static final class_6880<class_1291> field_5922 = of("saturation");
    public static final class_6880<class_1291> field_5923 = of("water_breathing");
    public static final class_6880<class_1291> field_5924 = of("regeneration");
    public static final class_6880<class_1291> field_5925 = of("night_vision");
    public static final class_6880<class_1291> field_5927 = of("conduit_power");

    private class_1294() { }

    private static class_6880<class_1291> of(String path) {
        return class_7923.field_41174.method_10223(class_2960.method_60655("minecraft", path)).orElseThrow();
    }
}
