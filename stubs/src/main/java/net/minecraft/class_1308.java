// Stand-in for the game's mob (has AI target/navigation); holds only what this mod calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** A mob: no AI runs; its target, navigation request and flags are stored. */
public class class_1308 extends class_1309 {
    private final EntityNavigation navigation = new EntityNavigation();
    private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public class_1309 method_5968() { return target; }

    public void method_5980(class_1309 target) { this.target = target; }

    public EntityNavigation method_5942() { return navigation; }

    /** Kept when far from players. */
    public void method_5971() { persistent = true; }

    public boolean isPersistent() { return persistent; }

    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }

    public boolean isAiDisabled() { return aiDisabled; }

    public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }

    public float dropChance(class_1304 slot) { return dropChances.getOrDefault(slot, 0.085f); }

    /** Line of sight: no blocks are checked, always true. */
    public boolean method_6057(class_1297 other) { return true; }
}
