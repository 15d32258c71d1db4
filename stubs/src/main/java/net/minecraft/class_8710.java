// Stand-in for the game's custom payload; holds only what this mod calls.
package net.minecraft;

import java.util.Objects;

public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479();

    /** The id a payload type travels under; equal when the identifiers are equal. */
    final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) {
            this.id = Objects.requireNonNull(id, "payload id");
        }

        /** Harness: the identifier of this payload type. */
        public class_2960 id() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_9154<?> other && id.equals(other.id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return String.valueOf(id);
        }
    }
}
