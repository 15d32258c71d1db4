/*
 * Resolves status effects by path in the minecraft namespace and applies, reads or removes them on
 * living entities. Every helper goes through of(), and each one returns quietly, or gives null or
 * false, when the id is unknown or the entity is null.
 */
package com.sellara;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/** Status-effect lookup by vanilla id, with the registry entries cached once found. */
public final class Effects {
    /**
     * Only found entries are stored, so an unknown id is looked up in the registry again on every
     * call.
     */
    private static final Map<String, class_6880> CACHE = new HashMap<>();

    private Effects() {
    }

    public static class_6880 of(String path) {
        class_6880 cached = CACHE.get(path);
        if (cached != null) return cached;
        class_6880 resolved = class_7923.field_41174.method_10223(class_2960.method_60655("minecraft", path))
                .orElse(null);
        if (resolved != null) CACHE.put(path, resolved);
        return resolved;
    }

    public static void give(class_1309 entity, String id, int seconds, int amp) {
        // Seconds become ticks at 20 per second, so 3 seconds gives 60 ticks.
        giveTicks(entity, id, seconds * 20, amp);
    }

    public static void giveTicks(class_1309 entity, String id, int ticks, int amp) {
        class_6880 effect = of(id);
        if (effect == null || entity == null) return;
        // Shown with particles and an icon, and not marked ambient.
        entity.method_6092(new class_1293(effect, ticks, amp, false, true, true));
    }

    /** (Re)apply an infinite ambient effect only when it isn't already active at that amplifier and
     *  infinite - skips the re-send when the right effect is already on. */
    public static void ensureInfinite(class_1309 entity, String path, int amp) {
        class_6880 effect = of(path);
        if (effect == null || entity == null) return;
        class_1293 cur = entity.method_6112(effect);
        // Reapplies when the effect is missing, weaker than amp, or has a finite duration; a
        // stronger infinite one is left alone. A duration of -1 is infinite.
        if (cur == null || cur.method_5578() < amp || !cur.method_48559())
            entity.method_6092(new class_1293(effect, -1, amp, true, false, true));
    }

    /** A status effect without particles. */
    public static void giveHidden(class_1309 entity, String id, int ticks, int amp) {
        class_6880 effect = of(id);
        if (effect == null || entity == null) return;
        entity.method_6092(new class_1293(effect, ticks, amp, false, false, true));
    }

    public static class_1293 instance(class_1309 entity, String id) {
        class_6880 effect = of(id);
        return effect == null || entity == null ? null : entity.method_6112(effect);
    }

    public static void clear(class_1309 entity, String id) {
        class_6880 effect = of(id);
        if (effect == null || entity == null) return;
        entity.method_6016(effect);
    }

    public static boolean has(class_1309 entity, String id) {
        class_6880 effect = of(id);
        return effect != null && entity != null && entity.method_6112(effect) != null;
    }
}
