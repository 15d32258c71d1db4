// Stand-in for GeckoLib's animation manager (outer); holds only what this mod calls.
package software.bernie.geckolib.animatable.manager;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class AnimatableManager<T extends software.bernie.geckolib.animatable.GeoEntity> {
    protected AnimatableManager() { }
    public static class ControllerRegistrar {
        public software.bernie.geckolib.animatable.manager.AnimatableManager.ControllerRegistrar add(software.bernie.geckolib.animation.AnimationController<?> a0) { return null; }
        protected ControllerRegistrar() { }
    }
}
