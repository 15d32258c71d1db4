// Stand-in for the game's firework rocket entity; holds only what this mod calls.
package net.minecraft;

/** A firework rocket fired by (and boosting) a player; it does not fly here. */
public class class_1671 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private class_3222 shooter;

    public class_1671(class_3218 world, class_1799 stack, class_3222 shooter) {
        this(class_1299.FIREWORK_ROCKET, world);
        this.stack = stack;
        this.shooter = shooter;
        method_5814(shooter.method_23317(), shooter.method_23318(), shooter.method_23321());
    }

    class_1671(class_1299<? extends class_1671> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 stack() { return stack; }

    public class_3222 shooter() { return shooter; }
}
