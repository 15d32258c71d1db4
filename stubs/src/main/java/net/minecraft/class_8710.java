// Stand-in for the game's custom payload; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface class_8710 {
    net.minecraft.class_8710.class_9154<? extends net.minecraft.class_8710> method_56479();
    public static class class_9154<T extends net.minecraft.class_8710> {
        public class_9154(net.minecraft.class_2960 a0) { }
        protected class_9154() { }
    }
}
