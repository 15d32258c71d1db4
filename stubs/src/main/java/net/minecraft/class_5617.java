// Stand-in for the game's entity renderer factory; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface class_5617<T extends net.minecraft.class_1297> {
    net.minecraft.class_897<T, ?> create(net.minecraft.class_5617.class_5618 a0);
    public static class class_5618 {
        public net.minecraft.class_630 method_32167(net.minecraft.class_5601 a0) { return null; }
        protected class_5618() { }
    }
}
