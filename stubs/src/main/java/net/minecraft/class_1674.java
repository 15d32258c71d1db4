// Stand-in for the game's fireball projectile; holds only what this mod calls.
package net.minecraft;

/** A fireball shot by a player with a direction and an explosion power; it does not fly here. */
public class class_1674 extends class_1297 {
    private class_3222 owner;
    private int explosionPower;

    public class_1674(class_3218 world, class_3222 owner, class_243 direction, int explosionPower) {
        this(class_1299.FIREBALL, world);
        this.owner = owner;
        this.explosionPower = explosionPower;
        method_18799(direction);
        method_5814(owner.method_23317(), owner.method_23320(), owner.method_23321());
    }

    class_1674(class_1299<? extends class_1674> type, class_1937 world) {
        super(type, world);
    }

    public class_3222 owner() { return owner; }

    public int explosionPower() { return explosionPower; }
}
