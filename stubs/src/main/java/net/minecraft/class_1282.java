// Stand-in for the game's damage source; holds only what this mod calls.
package net.minecraft;

/** A damage source: its type entry and the entity credited with it (or null). */
public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    /** True if this source's type is the one under the key. */
    public boolean method_49708(class_5321<class_8110> key) { return key.equals(type.key()); }

    /** The entity credited with the damage, or null. */
    public class_1297 method_5529() { return attacker; }

    public class_6880<class_8110> type() { return type; }

    @Override
    public String toString() { return "DamageSource[" + type + ", " + attacker + "]"; }
}
