// Stand-in for Fabric's model layer registration; holds only what this mod calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class EntityModelLayerRegistry {
    public static void registerModelLayer(net.minecraft.class_5601 a0, EntityModelLayerRegistry.TexturedModelDataProvider a1) {  }
    protected EntityModelLayerRegistry() { }
    public static interface TexturedModelDataProvider {
        net.minecraft.class_5607 createModelData();
    }
}
