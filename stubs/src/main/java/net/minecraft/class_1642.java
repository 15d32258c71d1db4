// Stand-in for the game's zombie (summon base class); holds only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1642 extends class_1588 {
    /** Swinging its arm. */
    public boolean field_6252;

    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    /** The zombie's base attribute values (the game's). */
    public static Map<EntityAttribute, Double> method_26940() {
        // A plain map here; the game returns an attribute builder.
        Map<EntityAttribute, Double> values = new HashMap<>();
        values.put(EntityAttribute.MAX_HEALTH, 20.0);
        values.put(EntityAttribute.ATTACK_DAMAGE, 3.0);
        values.put(EntityAttribute.ARMOR, 2.0);
        values.put(EntityAttribute.FOLLOW_RANGE, 35.0);
        values.put(EntityAttribute.MOVEMENT_SPEED, 0.23);
        return values;
    }

    /** Turns into a drowned when long in water. */
    public boolean method_7209() { return true; }

    /** Burns in daylight. */
    public boolean method_7216() { return true; }
}
