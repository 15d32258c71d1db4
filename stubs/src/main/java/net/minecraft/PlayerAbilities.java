// Stand-in for the game's player abilities (flying flags); holds only what this mod calls.
package net.minecraft;

public class PlayerAbilities {
    /** Creative mode. */
    public boolean field_7477;
    /** Allowed to fly. */
    public boolean field_7478;
    /** Flying now. */
    public boolean field_7479;
    /** Takes no damage (creative and spectator). */
    public boolean invulnerable;
}
