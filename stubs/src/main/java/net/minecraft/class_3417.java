// Stand-in for the game's sound events (constants); holds only what this mod calls.
package net.minecraft;

/**
 * The constants the mod names, and every sound id it resolves by string. Which sound each constant
 * is cannot be read from the mod; their ids are stand-ins (they are only recorded).
 */
public final class class_3417 {
    public static final class_3414 field_14703 = register("entity.enderman.teleport");
    public static final class_3414 field_14709 = register("block.beacon.activate");
    public static final class_3414 field_14978 = register("entity.warden.sonic_boom");
    public static final class_3414 field_15231 = register("entity.ghast.shoot");
    public static final class_3414 field_49784 = register("block.beacon.deactivate");
    public static final class_3414 field_49785 = register("item.mace.smash_ground_heavy");

    static {
        // Vanilla sounds not listed here are not registered, unlike the game, which registers them
        // all.
        for (String path : ("block.amethyst_block.chime block.anvil.use block.beacon.power_select block.deepslate.break"
                + " block.glass.break block.lava.pop block.note_block.bass block.note_block.bit block.note_block.guitar"
                + " block.note_block.pling block.powder_snow.break block.respawn_anchor.charge block.sculk_sensor.clicking"
                + " block.sculk_sensor.clicking_stop block.sculk_shrieker.shriek block.stone.break"
                + " entity.bee.loop_aggressive entity.blaze.ambient entity.blaze.burn entity.blaze.hurt entity.blaze.shoot"
                + " entity.breeze.shoot entity.breeze.slide entity.ender_dragon.death entity.ender_dragon.flap"
                + " entity.ender_dragon.growl entity.firework_rocket.launch entity.generic.explode"
                + " entity.generic.extinguish_fire entity.ghast.warn entity.illusioner.mirror_move entity.phantom.flap"
                + " entity.player.attack.sweep entity.player.splash.high_speed entity.ravager.attack entity.ravager.roar"
                + " entity.witch.celebrate entity.witch.throw entity.wither.ambient entity.wither.death entity.wither.hurt"
                + " entity.wither.shoot entity.wither.spawn entity.zombie_villager.converted item.elytra.flying"
                + " item.totem.use").split(" ")) {
            register(path);
        }
    }

    private class_3417() {
    }

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_10230(class_7923.field_41172, id, new class_3414(id));
    }
}
