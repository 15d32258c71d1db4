// Stand-in for the game's client player; holds only what this mod calls.
package net.minecraft;

/** The client's view of its own player (the client copies synced attachments into it). */
public class class_746 extends class_1657 {
    /** The view of that server player: its world and profile. */
    public class_746(class_3222 serverPlayer) {
        super(serverPlayer.method_73183(), serverPlayer.method_7334());
    }
}
