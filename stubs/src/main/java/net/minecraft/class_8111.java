// Stand-in for the game's damage type keys; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Keys of the game's damage types; {@link #ALL} lists them for the damage-type registry. */
public final class class_8111 {
    public static final List<class_5321<class_8110>> ALL = new ArrayList<>();

    public static final class_5321<class_8110> field_42325 = key("explosion");
    public static final class_5321<class_8110> field_42326 = key("player_explosion");
    public static final class_5321<class_8110> field_42331 = key("fireball");
    public static final class_5321<class_8110> field_42332 = key("unattributed_fireball");
    public static final class_5321<class_8110> field_42336 = key("lightning_bolt");
    public static final class_5321<class_8110> field_42345 = key("fall");
    public static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");
    public static final class_5321<class_8110> MOB_ATTACK = key("mob_attack");
    public static final class_5321<class_8110> GENERIC = key("generic");

    private class_8111() { }

    private static class_5321<class_8110> key(String path) {
        class_5321<class_8110> key = class_5321.method_29179(class_7924.field_42534, class_2960.method_60655("minecraft", path));
        ALL.add(key);
        return key;
    }
}
