// Stand-in for the game's entity head-yaw packet; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2726 implements net.minecraft.Packet {
    public class_2726(net.minecraft.class_3222 a0, byte a1) { }
    protected class_2726() { }
}
