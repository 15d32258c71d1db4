// Stand-in for GeckoLib's animation controller; holds only what this mod calls.
package software.bernie.geckolib.animation;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class AnimationController<T extends software.bernie.geckolib.animatable.GeoEntity> {
    public AnimationController(String a0, int a1, software.bernie.geckolib.animation.AnimationController.AnimationStateHandler<T> a2) { }
    protected AnimationController() { }
    public static interface AnimationStateHandler<A extends software.bernie.geckolib.animatable.GeoEntity> {
        software.bernie.geckolib.animation.object.PlayState handle(software.bernie.geckolib.animation.AnimationState<A> a0);
    }
}
