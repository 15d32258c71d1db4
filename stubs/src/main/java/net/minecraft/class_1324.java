// Stand-in for the game's attribute instance; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An entity's value of one attribute: a base value and modifiers by id. */
public class class_1324 {
    private final EntityAttribute attribute;
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(EntityAttribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /** Adds the modifier; a modifier with the same id must not be present. */
    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.id())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
        }
        modifiers.put(modifier.id(), modifier);
    }

    public boolean method_6196(class_2960 id) { return modifiers.containsKey(id); }

    public void method_6200(class_2960 id) { modifiers.remove(id); }

    public EntityAttribute attribute() { return attribute; }

    public void setBaseValue(double value) { baseValue = value; }

    public List<class_1322> modifiers() { return new ArrayList<>(modifiers.values()); }

    /** Base plus every added amount, then times (1 + amount) for each total multiplier. */
    public double getValue() {
        double value = baseValue;
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6328) value += m.value();
        }
        for (class_1322 m : modifiers.values()) {
            if (m.operation() == class_1322.class_1323.field_6331) value *= 1 + m.value();
        }
        // Returned unclamped; the game clamps the result to the attribute's range.
        return value;
    }
}
