// Stand-in for the game's damage source factory; holds only what this mod calls.
package net.minecraft;

/** Builds damage sources from the damage-type registry of the world's registry manager (looked up on each call). */
public class DamageSources {
    private final class_1937 world;

    public DamageSources(class_1937 world) { this.world = world; }

    /** A player's melee hit. */
    public class_1282 method_48802(class_3222 attacker) { return of(class_8111.PLAYER_ATTACK, attacker); }

    /** A source of the given type credited to the attacker (may be null). */
    public class_1282 of(class_5321<class_8110> key, class_1297 attacker) {
        class_2378<class_8110> types = world.method_30349().method_30530(class_7924.field_42534);
        return new class_1282(types.method_46747(key), attacker);
    }

    public class_1282 mobAttack(class_1309 attacker) { return of(class_8111.MOB_ATTACK, attacker); }

    public class_1282 fall() { return of(class_8111.field_42345, null); }

    public class_1282 lightning() { return of(class_8111.field_42336, null); }

    public class_1282 generic() { return of(class_8111.GENERIC, null); }
}
