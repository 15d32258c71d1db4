// Stand-in for Fabric's entity renderer registration; holds only what this mod calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class EntityRendererRegistry {
    public static <E extends net.minecraft.class_1297> void register(net.minecraft.class_1299<? extends E> a0, net.minecraft.class_5617<E> a1) {  }
    protected EntityRendererRegistry() { }
}
