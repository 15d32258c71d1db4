// Stand-in for the game's entity type; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An entity type: id, size, spawn group, factory and default attribute values. Loading this class registers the game's types this mod names. */
public class class_1299<T extends class_1297> {
    private static final List<class_1299<?>> VANILLA = new ArrayList<>();

    public static final class_1299<class_1538> field_6112 = vanilla("lightning_bolt", class_1538::new, class_1311.MISC, 0, 0, 0);
    static final class_1299<class_3222> PLAYER = vanilla("player", null, class_1311.MISC, 0.6f, 1.8f, 20);
    static final class_1299<class_1542> ITEM = vanilla("item", class_1542::new, class_1311.MISC, 0.25f, 0.25f, 0);
    static final class_1299<class_1674> FIREBALL = vanilla("fireball", class_1674::new, class_1311.MISC, 1, 1, 0);
    static final class_1299<class_1671> FIREWORK_ROCKET =
            vanilla("firework_rocket", class_1671::new, class_1311.MISC, 0.25f, 0.25f, 0);

    static {
        PLAYER.defaults.put(EntityAttribute.ATTACK_DAMAGE, 1.0);
        PLAYER.defaults.put(EntityAttribute.MOVEMENT_SPEED, 0.1);
        // The game's mobs this mod names: zombie kinds, villager, golem, wolf, monsters, other mobs.
        for (String zombie : new String[] {"zombie", "husk", "drowned", "zombie_villager"}) {
            vanilla(zombie, class_1642::new, class_1311.MONSTER, 0.6f, 1.95f, 20).defaults.putAll(class_1642.method_26940());
        }
        vanilla("villager", class_1646::new, class_1311.CREATURE, 0.6f, 1.95f, 20);
        vanilla("iron_golem", class_1439::new, class_1311.MISC, 1.4f, 2.7f, 100);
        vanilla("wolf", class_1321::new, class_1311.CREATURE, 0.6f, 0.85f, 8);
        vanilla("armor_stand", class_1309::new, class_1311.MISC, 0.5f, 1.975f, 20);
        Object[][] monsters = {{"blaze", 0.6f, 1.8f, 20}, {"bogged", 0.6f, 1.99f, 16}, {"creeper", 0.6f, 1.7f, 20},
                {"elder_guardian", 1.9975f, 1.9975f, 80}, {"ender_dragon", 16f, 8f, 200}, {"enderman", 0.6f, 2.9f, 40},
                {"guardian", 0.85f, 0.85f, 30}, {"pillager", 0.6f, 1.95f, 24}, {"ravager", 1.95f, 2.2f, 100},
                {"skeleton", 0.6f, 1.99f, 20}, {"stray", 0.6f, 1.99f, 20}, {"vex", 0.4f, 0.8f, 14},
                {"vindicator", 0.6f, 1.95f, 24}, {"warden", 0.9f, 2.9f, 500}, {"witch", 0.6f, 1.95f, 26},
                {"wither", 0.9f, 3.5f, 300}, {"wither_skeleton", 0.7f, 2.4f, 20}};
        for (Object[] m : monsters) {
            // Every listed monster is built as the generic class_1588, so creepers, skeletons and
            // the rest lack the behaviour of their own game classes here.
            vanilla((String) m[0], class_1588::new, class_1311.MONSTER, (Float) m[1], (Float) m[2], (Integer) m[3]);
        }
        Object[][] mobs = {{"bee", 0.7f, 0.6f, 10}, {"cod", 0.5f, 0.3f, 3}, {"cow", 0.9f, 1.4f, 10},
                {"glow_squid", 0.8f, 0.8f, 10}, {"horse", 1.3964844f, 1.6f, 20}, {"phantom", 0.9f, 0.5f, 20},
                {"pufferfish", 0.7f, 0.7f, 3}, {"rabbit", 0.4f, 0.5f, 3}, {"salmon", 0.7f, 0.4f, 3},
                {"shulker", 1f, 1f, 30}, {"skeleton_horse", 1.3964844f, 1.6f, 15}, {"squid", 0.8f, 0.8f, 10},
                {"tropical_fish", 0.5f, 0.4f, 3}};
        for (Object[] m : mobs) {
            // Likewise these mobs are all plain class_1308 instances rather than their game
            // classes.
            vanilla((String) m[0], class_1308::new, class_1311.CREATURE, (Float) m[1], (Float) m[2], (Integer) m[3]);
        }
        // Only the types named in this class are registered; the game's registry holds every
        // entity type, so others look up as absent here.
        for (class_1299<?> type : VANILLA) class_2378.method_10230(class_7923.field_41177, type.id, type);
    }

    private final class_2960 id;
    private final EntityFactory<T> factory;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;
    private final Map<EntityAttribute, Double> defaults = new HashMap<>();

    private class_1299(class_2960 id, EntityFactory<T> factory, class_1311 spawnGroup, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String path, EntityFactory<T> factory, class_1311 group,
            float width, float height, int maxHealth) {
        class_1299<T> type = new class_1299<>(class_2960.method_60655("minecraft", path), factory, group, width, height);
        if (maxHealth > 0) type.defaults.put(EntityAttribute.MAX_HEALTH, (double) maxHealth);
        VANILLA.add(type);
        return type;
    }

    /** Spawns a new entity standing on the block position. */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        // Unlike the game, spawning here does no mob initialisation, equipment or spawn checks;
        // the entity is just placed and added.
        T entity = method_5883(world, reason);
        if (entity == null) return null;
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8649(entity);
        return entity;
    }

    /** Creates a new entity of this type in the world (not spawned yet), or null for types that cannot be made. */
    public T method_5883(class_3218 world, class_3730 reason) {
        return factory == null ? null : factory.create(this, world);
    }

    public class_2960 id() { return id; }

    public class_1311 spawnGroup() { return spawnGroup; }

    public float width() { return width; }

    public float height() { return height; }

    /** Base values differing from the attributes' defaults (e.g. max health). */
    public Map<EntityAttribute, Double> defaultAttributes() { return defaults; }

    /** The name's translation key, e.g. "entity.minecraft.zombie". */
    public String translationKey() {
        return id == null ? "entity.unknown" : "entity." + id.toString().replace(':', '.');
    }

    @Override
    public String toString() { return String.valueOf(id); }

    /** Makes an entity of a type in a world (takes constructor references). */
    public interface EntityFactory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** Builds an entity type. */
    public static class class_1300<T extends class_1297> {
        private final EntityFactory<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6f;
        private float height = 1.8f;

        private class_1300(EntityFactory<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(EntityFactory<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        /** Width and height in blocks. */
        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Builds the type under the key's id. */
        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(key.method_29177(), factory, spawnGroup, width, height);
        }
    }
}
