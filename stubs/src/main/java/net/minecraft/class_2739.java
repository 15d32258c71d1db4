// Stand-in for the game's entity tracked-data packet; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2739 implements net.minecraft.Packet {
    public class_2739(int a0, List a1) { }
    protected class_2739() { }
}
