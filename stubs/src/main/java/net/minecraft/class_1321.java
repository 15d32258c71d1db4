// Stand-in for the game's tameable mob (has owner reference); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_1321 extends net.minecraft.class_1308 {
    public Object method_66287() { return null; }
    protected class_1321() { }
}
