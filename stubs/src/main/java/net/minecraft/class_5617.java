// Stand-in for the game's entity renderer factory; holds only what this mod calls.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context);

    /** What renderers are built with. */
    class class_5618 {
        /** Bakes the model registered for the layer. */
        public class_630 method_32167(class_5601 layer) {
            EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.providers().get(layer);
            if (provider == null) throw new IllegalArgumentException("No model for layer " + layer);
            return provider.createModelData().bake();
        }
    }
}
