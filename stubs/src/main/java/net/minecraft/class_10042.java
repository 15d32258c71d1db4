// Stand-in for the game's living entity render state; holds only what this mod calls.
package net.minecraft;

public class class_10042 extends class_10017 {
    /** The label shown above the entity, or null. */
    public class_2561 field_53337;

    public class_10042() { }
}
