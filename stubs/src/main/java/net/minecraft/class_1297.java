// Stand-in for the game's entity; holds only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

/** An entity: id, UUID, type, world, position, velocity, rotation, name, tags, flags. No physics. */
public class class_1297 implements AttachmentTarget {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private class_1937 world;
    private double x, y, z;
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw, pitch;
    private boolean removed;
    private class_2561 customName;
    private boolean customNameVisible, invulnerable, silent, noGravity, glowing, invisible, sneaking;
    private boolean onGround = true;
    private boolean touchingWater;
    private int fireTicks;
    private class_1297 vehicle;
    private final Set<String> tags = new LinkedHashSet<>();
    protected int age;
    /** Velocity changed this tick: to be sent to clients. */
    public boolean field_64356;
    /** Fall distance in blocks (no physics: stays as set). */
    public double field_6017;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public Map<AttachmentType<?>, Object> attachmentMap() { return attachments; }

    /** One server tick: age and fire count down. */
    public void tick() {
        // Ticking here only ages the entity and counts fire down; unlike the game, velocity never
        // moves it, gravity and falls do nothing, and burning deals no damage.
        age++;
        if (touchingWater) fireTicks = 0;
        if (fireTicks > 0) fireTicks--;
    }

    // --- identity, world, removal

    public int method_5628() { return id; }

    public UUID method_5667() { return uuid; }

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_73183() { return world; }

    /** Sets the world (the world does this when the entity is spawned into it). */
    public void setWorld(class_1937 world) { this.world = world; }

    public boolean method_5805() { return !removed; }

    /** Removes the entity from the game. */
    public void method_31472() { removed = true; }

    /** Removed from the game. */
    public boolean method_31481() { return removed; }

    // --- position, motion, rotation

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        setRotation(yaw, pitch);
    }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public double method_5791() { return yaw; }

    public void setRotation(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** The unit look vector from yaw and pitch (yaw -90 looks along +x, pitch 90 straight down). */
    public class_243 method_5720() {
        double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
        return new class_243(-Math.sin(yr) * Math.cos(pr), -Math.sin(pr), Math.cos(yr) * Math.cos(pr));
    }

    public float method_17682() { return type == null ? 0 : type.height(); }

    public double method_23320() { return y + method_17682() * 0.85; }

    public class_238 boundingBox() {
        double half = (type == null ? 0 : type.width()) / 2;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public class_243 method_18798() { return velocity; }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }

    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public double method_5649(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_24828() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean method_5799() { return touchingWater; }

    public void setTouchingWater(boolean touchingWater) { this.touchingWater = touchingWater; }

    /** The first solid block along the look within the distance, or null when there is none. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        // Unlike the game, which returns a miss result, this stub gives null when nothing is hit;
        // it also steps 0.1 blocks from the eyes instead of tracing block shapes, and ignores
        // tickDelta and includeFluids.
        if (!(world instanceof class_3218 level)) return null;
        class_243 look = method_5720();
        double ex = x, ey = method_23320(), ez = z;
        for (double d = 0; d <= maxDistance; d += 0.1) {
            double px = ex + look.field_1352 * d, py = ey + look.field_1351 * d, pz = ez + look.field_1350 * d;
            if (!level.method_8320(class_2338.method_49637(px, py, pz)).method_26215()) {
                return new class_239(new class_243(px, py, pz));
            }
        }
        return null;
    }

    // --- riding

    public boolean method_5804(class_1297 vehicle) {
        // Riding always succeeds and only records the vehicle; the vehicle gets no passenger
        // entry, unlike the game, which can refuse and links both sides.
        this.vehicle = vehicle;
        return true;
    }

    public class_1297 method_5854() { return vehicle; }

    // --- names, tags, flags

    public void method_5665(class_2561 name) { customName = name; }

    public class_2561 customName() { return customName; }

    /** The custom name, or the type's name. */
    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43471(type.translationKey());
    }

    public class_5250 method_5476() { return class_2561.method_43473().method_10852(method_5477()); }

    public Set<String> method_5752() { return tags; }

    public boolean method_5780(String tag) { return tags.add(tag); }

    public void method_5880(boolean visible) { customNameVisible = visible; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isInvulnerable() { return invulnerable; }

    public void method_5803(boolean silent) { this.silent = silent; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public void method_5834(boolean glowing) { this.glowing = glowing; }

    public boolean isGlowing() { return glowing; }

    public void method_5648(boolean invisible) { this.invisible = invisible; }

    public boolean isInvisible() { return invisible; }

    public boolean method_5715() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    // --- fire

    public int method_20802() { return fireTicks; }

    public void method_20803(int ticks) { fireTicks = ticks; }

    /** Sets on fire for at least the given seconds. */
    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); }

    /**
     * A fresh tracker each call, unlike the game, which keeps one per entity.
     */
    public DataTracker method_5841() { return new DataTracker(); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + " #" + id + " at " + x + ", " + y + ", " + z + "]";
    }
}
