// Stand-in for the game's status effect; holds only what this mod calls.
package net.minecraft;

/** A status effect: only its id ("minecraft:speed"). */
public class class_1291 {
    private final String id;

    public class_1291(String id) { this.id = id; }

    public String id() { return id; }

    @Override
    public String toString() { return id; }
}
