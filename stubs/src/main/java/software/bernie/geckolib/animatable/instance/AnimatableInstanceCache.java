// Stand-in for GeckoLib's animation instance cache; holds only what this mod calls.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.manager.AnimatableManager;

/** One animatable's controllers, registered on first use. */
public class AnimatableInstanceCache {
    private final GeoEntity animatable;
    private AnimatableManager.ControllerRegistrar controllers;

    public AnimatableInstanceCache(GeoEntity animatable) { this.animatable = animatable; }

    /** Harness: the animatable's controllers. */
    public AnimatableManager.ControllerRegistrar controllers() {
        if (controllers == null) {
            controllers = new AnimatableManager.ControllerRegistrar();
            animatable.registerControllers(controllers);
        }
        return controllers;
    }
}
