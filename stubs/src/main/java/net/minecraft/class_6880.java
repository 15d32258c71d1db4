// Stand-in for the game's registry entry / holder; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_6880<T> {
    public static <T> net.minecraft.class_6880<T> method_40223(T a0) { return null; }
    protected class_6880() { }
    public static class class_6883<T> extends net.minecraft.class_6880<T> {
        protected class_6883() { }
    }
}
