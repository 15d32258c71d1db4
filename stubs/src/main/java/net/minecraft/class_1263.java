// Stand-in for the game's inventory (mod implements); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface class_1263 {
    default void method_5431() {  }
    default net.minecraft.class_1799 method_5434(int a0, int a1) { return null; }
    default net.minecraft.class_1799 method_5438(int a0) { return null; }
    default int method_5439() { return 0; }
    default net.minecraft.class_1799 method_5441(int a0) { return null; }
    default boolean method_5442() { return false; }
    default boolean method_5443(net.minecraft.class_1657 a0) { return false; }
    default void method_5447(int a0, net.minecraft.class_1799 a1) {  }
    default void method_5448() {  }
}
