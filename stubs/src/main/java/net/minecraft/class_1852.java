// Stand-in for the game's special crafting recipe; holds only what this mod calls.
package net.minecraft;

/** A crafting recipe written in code: it decides itself whether a grid matches and what it makes. */
public abstract class class_1852 {
    private final class_7710 category;

    public class_1852(class_7710 category) {
        this.category = category;
    }

    public abstract boolean method_8115(class_9694 input, class_1937 world);

    public abstract class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup);

    public abstract class_1865<? extends class_1852> method_8119();

    public class_7710 category() {
        return category;
    }

    /** The serializer of such recipes: makes one from the category in the recipe's JSON. */
    public static class class_1866<T extends class_1852> implements class_1865<T> {
        private final Factory<T> factory;

        public class_1866(Factory<T> factory) {
            this.factory = factory;
        }

        /**
         * Unlike the game's serializer, this one holds no codec, so recipes are made only through
         * this call.
         */
        public T create(class_7710 category) {
            return factory.create(category);
        }

        @FunctionalInterface
        public interface Factory<T extends class_1852> {
            T create(class_7710 category);
        }
    }
}
