// Stand-in for the game's entity velocity packet; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2743 implements net.minecraft.Packet {
    public class_2743(net.minecraft.class_3222 a0) { }
    public class_2743(net.minecraft.class_1309 a0) { }
    protected class_2743() { }
}
