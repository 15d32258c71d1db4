/*
 * Registers six entity types under the mod namespace and gives each the same default attribute
 * set. init fills the public static fields, which stay null until it runs. register and
 * registerBalrog build each type with a monster spawn group, a size and a registry key, then add
 * it to the entity-type registry under the same id.
 */
package com.sellara;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1642;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Entity types registered by the Rings of Power mod.
 */
public final class SummonEntities {

    /**
     * Assigned only in init; reading any of these earlier yields null.
     */
    public static class_1299<class_1642> SERVANT;
    public static class_1299<BalrogEntity> BALROG;
    public static class_1299<class_1642> ORC;
    public static class_1299<class_1642> ORC_ARCHER;
    public static class_1299<class_1642> TROLL;
    public static class_1299<class_1642> ULUK;

    private SummonEntities() {}

    public static void init() {
        SERVANT = register("servant_of_sauron", 0.8f, 2.7f);
        BALROG = registerBalrog("balrog", 1.8f, 6.1f);
        ORC = register("orc", 0.6f, 1.7f);
        ORC_ARCHER = register("orc_archer", 0.6f, 1.7f);
        TROLL = register("troll", 1.4f, 3.9f);
        ULUK = register("uluk", 0.8f, 3.6f);

        // Each type gets the attribute set from class_1642.method_26940(), registered after the
        // type exists. A living entity type with no default attributes fails when it is spawned.
        FabricDefaultAttributeRegistry.register(SERVANT, class_1642.method_26940());
        FabricDefaultAttributeRegistry.register(BALROG, class_1642.method_26940());
        FabricDefaultAttributeRegistry.register(ORC, class_1642.method_26940());
        FabricDefaultAttributeRegistry.register(ORC_ARCHER, class_1642.method_26940());
        FabricDefaultAttributeRegistry.register(TROLL, class_1642.method_26940());
        FabricDefaultAttributeRegistry.register(ULUK, class_1642.method_26940());
    }

    /** Registers the balrog entity type. */
    private static class_1299<BalrogEntity> registerBalrog(String name, float width, float height) {
        class_2960 id = class_2960.method_60655(SellaRa.MOD_ID, name);
        // The key pairs the minecraft:entity_type registry with the same id passed to the registry
        // call below, so the type's key and its registered id agree.
        class_5321<class_1299<?>> key = class_5321.method_29179(
                class_5321.method_29180(class_2960.method_60654("minecraft:entity_type")), id);
        class_1299<BalrogEntity> entityType = class_1299.class_1300
                .method_5903(BalrogEntity::new, monster())
                .method_17687(width, height)
                .method_5905(key);
        return class_2378.method_10230(class_7923.field_41177, id, entityType);
    }

    private static class_1299<class_1642> register(String name, float width, float height) {
        class_2960 id = class_2960.method_60655(SellaRa.MOD_ID, name);
        class_5321<class_1299<?>> key = class_5321.method_29179(
                class_5321.method_29180(class_2960.method_60654("minecraft:entity_type")), id);
        class_1299<class_1642> entityType = class_1299.class_1300
                .method_5903(class_1642::new, monster())
                .method_17687(width, height)
                .method_5905(key);
        return class_2378.method_10230(class_7923.field_41177, id, entityType);
    }

    /** The MONSTER spawn group, falling back to the first spawn group. */
    private static class_1311 monster() {
        // valueOf throws IllegalArgumentException when the enum has no constant named MONSTER. The
        // catch then returns the first declared constant, so registration does not fail.
        try {
            return class_1311.valueOf("MONSTER");
        } catch (IllegalArgumentException e) {
            return class_1311.values()[0];
        }
    }
}
