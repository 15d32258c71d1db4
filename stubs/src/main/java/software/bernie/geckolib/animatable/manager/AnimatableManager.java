// Stand-in for GeckoLib's animation manager; holds only what this mod calls.
package software.bernie.geckolib.animatable.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController;

public final class AnimatableManager<T extends GeoEntity> {
    private AnimatableManager() { }

    /** Collects an animatable's controllers. */
    public static class ControllerRegistrar {
        private final List<AnimationController<?>> controllers = new ArrayList<>();

        public ControllerRegistrar add(AnimationController<?> controller) {
            controllers.add(controller);
            return this;
        }

        /** Harness: the controllers in order. */
        public List<AnimationController<?>> controllers() { return Collections.unmodifiableList(controllers); }
    }
}
