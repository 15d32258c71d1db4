// Stand-in for Fabric's default attribute registration; holds only what this mod calls.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.Map;

import net.minecraft.EntityAttribute;
import net.minecraft.class_1299;

public final class FabricDefaultAttributeRegistry {
    private FabricDefaultAttributeRegistry() { }

    /** The type's entities start with these base values. */
    public static void register(class_1299<?> type, Map<EntityAttribute, Double> values) {
        type.defaultAttributes().putAll(values);
    }
}
