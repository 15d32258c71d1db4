// Stand-in for Fabric's default attribute registration; holds only what this mod calls.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class FabricDefaultAttributeRegistry {
    public static Object register(net.minecraft.class_1299 a0, Object a1) { return null; }
    protected FabricDefaultAttributeRegistry() { }
}
