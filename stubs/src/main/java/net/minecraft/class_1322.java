// Stand-in for the game's attribute modifier; holds only what this mod calls.
package net.minecraft;

/** A modifier: id, amount and how it combines with the base value. */
public class class_1322 {
    private final class_2960 id;
    private final double value;
    private final class_1323 operation;

    public class_1322(class_2960 id, double value, class_1323 operation) {
        this.id = id;
        this.value = value;
        this.operation = operation;
    }

    public class_2960 id() { return id; }

    public double value() { return value; }

    public class_1323 operation() { return operation; }

    @Override
    public String toString() { return id + " " + operation + " " + value; }

    /** field_6328 adds the amount; field_6331 multiplies the total by (1 + amount). */
    public enum class_1323 {
        /**
         * The game's third operation, multiplying the base, is absent here.
         */
        field_6328,
        field_6331
    }
}
