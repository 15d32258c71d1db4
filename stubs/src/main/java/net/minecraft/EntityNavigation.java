// Stand-in for the game's mob navigation; holds only what this mod calls.
package net.minecraft;

/** No pathfinding: the last requested destination and speed are stored. */
public class EntityNavigation {
    private class_243 destination;
    private double speed;

    /** Starts moving to the point: stored, always accepted. */
    public boolean method_6337(double x, double y, double z, double speed) {
        this.destination = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    /** The last destination asked for, or null. */
    public class_243 destination() { return destination; }

    public double speed() { return speed; }
}
