// Stand-in for the game's input utilities; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_3675 {
    protected class_3675() { }
    public static class class_307 {
        public static net.minecraft.class_3675.class_307 field_1668;
        protected class_307() { }
    }
}
