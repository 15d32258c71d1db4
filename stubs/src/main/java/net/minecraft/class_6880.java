// Stand-in for the game's registry entry (holder); holds only what this mod calls.
package net.minecraft;

import java.util.Objects;

/** A value as the registries hand it out: a direct holder, or a registered entry with its key. */
public class class_6880<T> {
    private final T value;

    protected class_6880(T value) {
        this.value = value;
    }

    /** A holder of a value that is not (or need not be) registered. */
    public static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>(value);
    }

    public T value() {
        return value;
    }

    /** The registry key, or null for a direct holder. */
    public class_5321<T> key() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == class_6880.class && Objects.equals(((class_6880<?>) o).value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    /** A registered entry; two entries are the same when their keys are. */
    public static class class_6883<T> extends class_6880<T> {
        private final class_5321<T> key;

        public class_6883(class_5321<T> key, T value) {
            super(value);
            this.key = key;
        }

        @Override
        public class_5321<T> key() {
            return key;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_6883<?> e && e.key.equals(key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value() + "}";
        }
    }
}
