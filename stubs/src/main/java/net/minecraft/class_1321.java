// Stand-in for the game's tameable mob (has owner reference); holds only what this mod calls.
package net.minecraft;

import java.util.UUID;

/** A tameable mob: its owner is kept by UUID. */
public class class_1321 extends class_1308 {
    private UUID owner;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    /** The owner reference (the owner's UUID), or null when untamed. */
    public UUID method_66287() { return owner; }

    public void setOwner(class_1309 owner) { this.owner = owner == null ? null : owner.method_5667(); }
}
