// Stand-in for GeckoLib's entity renderer; holds only what this mod calls.
package software.bernie.geckolib.renderer;

import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.base.GeoRenderState;

/** Draws a GeckoLib entity from its own model files (nothing is drawn here). */
public class GeoEntityRenderer<T extends class_1297 & GeoEntity, R extends class_10017 & GeoRenderState>
        extends net.minecraft.class_897<T, R> {
    private static final class State extends class_10017 implements GeoRenderState { }

    /**
     * Ignores the entity type; GeckoLib finds the model by it.
     */
    public GeoEntityRenderer(class_5617.class_5618 context, class_1299<? extends T> entityType) {
        super(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public R method_55269() { return (R) new State(); }
}
