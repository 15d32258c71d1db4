/*
 * Defines three damage-type keys in the mod's namespace and turns one into a damage source on
 * demand: of looks the key up in the world's damage-type registry and wraps the found entry with
 * the attacker.
 */
package com.sellara;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/**
 * Registry keys for the mod's damage types, resolved to registry entries when a damage source
 * is built.
 */
public final class RingDamage {
    /**
     * Each key pairs the damage-type registry key with an identifier under SellaRa.MOD_ID, so a
     * matching damage type must be registered for of to resolve it.
     */
    public static final class_5321<class_8110> SEARING_BLAST =
            class_5321.method_29179(class_7924.field_42534, class_2960.method_60655(SellaRa.MOD_ID, "searing_blast"));
    public static final class_5321<class_8110> SOUL_TOLL =
            class_5321.method_29179(class_7924.field_42534, class_2960.method_60655(SellaRa.MOD_ID, "soul_toll"));
    public static final class_5321<class_8110> DEVILS_FIRE =
            class_5321.method_29179(class_7924.field_42534, class_2960.method_60655(SellaRa.MOD_ID, "devils_fire"));

    private RingDamage() {}

    /**
     * The key is resolved again on every call against this world's registry manager rather than
     * cached, and the attacker entity is passed straight into the new source.
     */
    public static class_1282 of(class_3218 world, class_5321<class_8110> key, class_1297 attacker) {
        class_6880<class_8110> entry = world.method_30349()
                .method_30530(class_7924.field_42534)
                .method_46747(key);
        return new class_1282(entry, attacker);
    }
}
