// Stand-in for the game's server world; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

/** A server dimension: entities, a sparse block map (air elsewhere), time of day, a random, recorded effects. */
public class class_3218 extends class_1937 {
    public class_5819 field_9229 = new class_5819(0L);
    private final MinecraftServer server;
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private DamageSources damageSources;
    private long time;

    /** A particle burst: viewer is the only player it was sent to, or null for everyone near. */
    public record Particle(class_3222 viewer, class_2394 effect, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) { }

    public record Sound(class_3414 sound, class_3419 category, double x, double y, double z, float volume, float pitch) { }

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, server.registries());
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }

    public class_5819 method_8409() { return field_9229; }

    public void setSeed(long seed) { field_9229.setSeed(seed); }

    public DamageSources method_48963() {
        if (damageSources == null) damageSources = new DamageSources(this);
        return damageSources;
    }

    public GameRules method_64395() { return server.gameRules(); }

    // ---- entities ----

    /** Adds the entity to this world (and makes this its world). */
    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) return false;
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    /** Takes the entity out of this world without marking it removed (player leaving or respawning). */
    public void remove(class_1297 entity) { entities.remove(entity); }

    public List<class_1297> entities() { return Collections.unmodifiableList(entities); }

    /** Entities of the class whose box meets the given box, alive, and matching the predicate. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            // Dead entities are skipped here; the game returns them until they are removed.
            if (!type.isInstance(e) || e.method_31481() || !e.method_5805()) continue;
            if (!box.intersects(e.boundingBox())) continue;
            T t = type.cast(e);
            if (filter.test(t)) found.add(t);
        }
        return found;
    }

    public class_1297 method_66347(UUID id) {
        for (class_1297 e : entities) if (!e.method_31481() && e.method_5667().equals(id)) return e;
        return null;
    }

    /** Ticks a copy of the entity list (spawns during the tick wait for the next one), drops removed ones, time +1. */
    public void tick() {
        for (class_1297 e : new ArrayList<>(entities)) if (!e.method_31481()) e.tick();
        entities.removeIf(class_1297::method_31481);
        time++;
    }

    // ---- blocks ----

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state == null ? Block.AIR.defaultState() : state;
    }

    public void setBlock(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos.immutable(), state);
    }

    /** Breaks the block into air, dropping its item (when one is registered under the block's id) if asked. */
    public boolean method_8651(class_2338 pos, boolean drop, class_3222 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        setBlock(pos, Block.AIR.defaultState());
        if (drop) {
            // Drops the item that shares the block's id; the game rolls the block's loot table.
            class_1792 item = class_7923.field_41178.method_63535(class_7923.field_41175.method_10221(state.method_26204()));
            if (item != null) {
                method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5, new class_1799(item)));
            }
        }
        return true;
    }

    // ---- time ----

    public void setTimeOfDay(long time) { this.time = time; }

    public boolean method_23886() {
        long t = Math.floorMod(time, 24000L);
        return t >= 13000 && t < 23000;
    }

    // ---- effects (recorded only) ----

    public void method_65096(class_2394 effect, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        keep(particles, new Particle(null, effect, x, y, z, count, dx, dy, dz, speed));
    }

    public void method_14166(class_3222 viewer, class_2394 effect, boolean force, boolean important,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // force and important are ignored; in the game force widens the viewer range from 32 to
        // 512 blocks.
        keep(particles, new Particle(viewer, effect, x, y, z, count, dx, dy, dz, speed));
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        // The except player is ignored; the game does not send the sound to it.
        keep(sounds, new Sound(sound, category, x, y, z, volume, pitch));
    }

    /** Keeps the latest 20000 records so long sessions do not grow without end. */
    private static <T> void keep(List<T> list, T item) {
        if (list.size() >= 20000) list.subList(0, 10000).clear();
        list.add(item);
    }

    public List<Particle> particles() { return particles; }

    public List<Sound> sounds() { return sounds; }
}
