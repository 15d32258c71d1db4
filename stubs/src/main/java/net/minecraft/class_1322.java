// Stand-in for the game's attribute modifier; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1322 {
    public class_1322(net.minecraft.class_2960 a0, double a1, net.minecraft.class_1322.class_1323 a2) { }
    protected class_1322() { }
    public static class class_1323 {
        public static net.minecraft.class_1322.class_1323 field_6328;
        public static net.minecraft.class_1322.class_1323 field_6331;
        protected class_1323() { }
    }
}
