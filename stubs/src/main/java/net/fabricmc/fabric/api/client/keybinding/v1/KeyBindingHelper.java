// Stand-in for Fabric's key binding registration; holds only what this mod calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class KeyBindingHelper {
    public static net.minecraft.class_304 registerKeyBinding(net.minecraft.class_304 a0) { return null; }
    protected KeyBindingHelper() { }
}
