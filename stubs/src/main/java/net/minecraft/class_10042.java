// Stand-in for the game's living/biped render state (has display name); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_10042 {
    public class_10042() { }
    public net.minecraft.class_2561 field_53337;
}
