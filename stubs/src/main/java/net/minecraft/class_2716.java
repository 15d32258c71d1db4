// Stand-in for the game's entities-destroy packet; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_2716 implements net.minecraft.Packet {
    public class_2716(int a0) { }
    protected class_2716() { }
}
