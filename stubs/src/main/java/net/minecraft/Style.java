// Stand-in for the game's text style; holds only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class Style {
    public net.minecraft.Style method_10977(net.minecraft.class_124 a0) { return null; }
    public net.minecraft.Style method_10978(Boolean a0) { return null; }
    protected Style() { }
}
