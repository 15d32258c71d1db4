// Stand-in for the game's 3D vector; holds only what this mod calls.
package net.minecraft;

public class class_243 {
    public final double field_1350;
    public final double field_1351;
    public final double field_1352;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public class_243 method_1019(class_243 o) {
        return new class_243(field_1352 + o.field_1352, field_1351 + o.field_1351, field_1350 + o.field_1350);
    }

    public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }

    /** Squared length. */
    public double method_1027() { return field_1350 * field_1350 + field_1351 * field_1351 + field_1352 * field_1352; }

    /** Unit vector, or zero for a (near) zero vector. */
    public class_243 method_1029() {
        double len = Math.sqrt(method_1027());
        return len < 1.0E-4 ? new class_243(0, 0, 0) : method_1021(1 / len);
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 equals -0.0 and NaN equals nothing; the game's Vec3d compares
        // each part with Double.compare.
        return o instanceof class_243 v && v.field_1350 == field_1350 && v.field_1351 == field_1351 && v.field_1352 == field_1352;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(field_1350, field_1351, field_1352); }

    @Override
    public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
