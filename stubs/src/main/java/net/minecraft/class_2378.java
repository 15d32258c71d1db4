// Stand-in for the game's registry; holds only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Values by id and ids by value, in registration order; an id can be registered once. */
public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return method_39197(registry, class_5321.method_29179(registry.key, id), value);
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        registry.add(key, value);
        return value;
    }

    /** Registers {@code value} under {@code key}; a second value for the same id is refused, as in the game. */
    public class_6880.class_6883<T> add(class_5321<T> key, T value) {
        // Nothing freezes this registry, so adding works at any time, unlike the game's, which
        // refuses once frozen.
        if (byId.containsKey(key.method_29177())) {
            throw new IllegalStateException("Adding duplicate key '" + key + "' to registry " + this.key.method_29177());
        }
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(key, value);
        byId.put(key.method_29177(), entry);
        byValue.put(value, entry);
        return entry;
    }

    /** The id of a registered value, or null. */
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.key().method_29177();
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        class_6880.class_6883<T> entry = byId.get(key.method_29177());
        if (entry == null) {
            throw new IllegalStateException("Missing key in " + this.key.method_29177() + ": " + key);
        }
        return entry;
    }

    /** The value registered under {@code id}, or null. */
    public T method_63535(class_2960 id) {
        // Unknown ids give null here for every registry; the game's item registry has a default
        // and gives air instead.
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.value();
    }

    public class_5321<? extends class_2378<T>> key() {
        return key;
    }

    public List<class_6880.class_6883<T>> entries() {
        return new ArrayList<>(byId.values());
    }
}
