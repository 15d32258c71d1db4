// Stand-in for the game's entity attribute; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** An attribute: its id and default base value. */
public class EntityAttribute {
    private static final List<EntityAttribute> VANILLA = new ArrayList<>();

    /** The game's attributes this mod names (defaults are the game's). */
    public static final EntityAttribute ARMOR = vanilla("armor", 0);
    public static final EntityAttribute ARMOR_TOUGHNESS = vanilla("armor_toughness", 0);
    public static final EntityAttribute ATTACK_DAMAGE = vanilla("attack_damage", 2);
    public static final EntityAttribute BLOCK_INTERACTION_RANGE = vanilla("block_interaction_range", 4.5);
    public static final EntityAttribute ENTITY_INTERACTION_RANGE = vanilla("entity_interaction_range", 3);
    public static final EntityAttribute FOLLOW_RANGE = vanilla("follow_range", 32);
    public static final EntityAttribute GRAVITY = vanilla("gravity", 0.08);
    public static final EntityAttribute JUMP_STRENGTH = vanilla("jump_strength", 0.42);
    public static final EntityAttribute KNOCKBACK_RESISTANCE = vanilla("knockback_resistance", 0);
    public static final EntityAttribute MAX_HEALTH = vanilla("max_health", 20);
    public static final EntityAttribute MOVEMENT_SPEED = vanilla("movement_speed", 0.7);
    public static final EntityAttribute SCALE = vanilla("scale", 1);
    public static final EntityAttribute WAYPOINT_TRANSMIT_RANGE = vanilla("waypoint_transmit_range", 0);

    private final String id;
    /**
     * No bounds are kept, so no value is ever clamped here; the game's attributes have bounds,
     * such as max health from 1 to 1024.
     */
    private final double defaultValue;

    public EntityAttribute(String id, double defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String id() { return id; }

    public double defaultValue() { return defaultValue; }

    private static EntityAttribute vanilla(String path, double defaultValue) {
        EntityAttribute attribute = new EntityAttribute("minecraft:" + path, defaultValue);
        VANILLA.add(attribute);
        return attribute;
    }

    static void registerVanilla() {
        for (EntityAttribute a : VANILLA) class_2378.method_10230(class_7923.field_41190, class_2960.method_60654(a.id), a);
    }

    @Override
    public String toString() { return id; }
}
