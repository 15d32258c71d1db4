// Stand-in for the game's iron-golem-like mob (only instanceof-tested); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1439 extends net.minecraft.class_1308 {
    protected class_1439() { }
}
