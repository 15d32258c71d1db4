// Stand-in for the game's entity equipment packet; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2744 implements net.minecraft.Packet {
    public class_2744(int a0, List<com.mojang.datafixers.util.Pair<net.minecraft.class_1304,net.minecraft.class_1799>> a1) { }
    protected class_2744() { }
}
