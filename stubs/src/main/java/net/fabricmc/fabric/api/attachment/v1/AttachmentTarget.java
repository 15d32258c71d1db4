// Stand-in for Fabric's attachment holder (entities, worlds); holds only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;
import java.util.function.Supplier;

/** Data attached to an entity or world, kept in the holder's own map. */
public interface AttachmentTarget {
    /** The holder's storage (not part of Fabric's surface: the stand-in's entities and worlds hold one). */
    Map<AttachmentType<?>, Object> attachmentMap();

    /** The value, or the initializer's value (then stored), or null. */
    @SuppressWarnings("unchecked")
    default <A> A getAttached(AttachmentType<A> type) {
        Map<AttachmentType<?>, Object> map = attachmentMap();
        Object value = map.get(type);
        if (value == null) {
            // Fabric's getAttached gives null here; only its getAttachedOrCreate runs the
            // initializer.
            Supplier<A> init = type.initializer();
            if (init == null) return null;
            value = init.get();
            map.put(type, value);
        }
        return (A) value;
    }

    @SuppressWarnings("unchecked")
    default <A> A getAttachedOrElse(AttachmentType<A> type, A fallback) {
        Object value = attachmentMap().get(type);
        return value == null ? fallback : (A) value;
    }

    @SuppressWarnings("unchecked")
    default <A> A removeAttached(AttachmentType<A> type) {
        return (A) attachmentMap().remove(type);
    }

    /** Sets the value (null removes it) and returns the previous one. */
    @SuppressWarnings("unchecked")
    default <A> A setAttached(AttachmentType<A> type, A value) {
        if (value == null) return removeAttached(type);
        return (A) attachmentMap().put(type, value);
    }
}
