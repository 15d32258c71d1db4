// Stand-in for the game's text renderer; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class TextRenderer {
    public int method_27525(net.minecraft.class_2561 a0) { return 0; }
    protected TextRenderer() { }
}
