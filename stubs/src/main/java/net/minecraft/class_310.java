// Stand-in for the game's client (game instance); holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class class_310 {
    public net.minecraft.GameOptions field_1690;
    public net.minecraft.class_746 field_1724;
    public net.minecraft.TextRenderer field_1772;
    public static net.minecraft.class_310 method_1551() { return null; }
    public void execute(Runnable a0) {  }
    public Object method_1507(net.minecraft.class_437 a0) { return null; }
    public net.minecraft.Window method_22683() { return null; }
    protected class_310() { }
}
