// Stand-in for GeckoLib's animation state; holds only what this mod calls.
package software.bernie.geckolib.animation;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class AnimationState<T extends software.bernie.geckolib.animatable.GeoEntity> {
    public boolean isMoving() { return false; }
    public software.bernie.geckolib.animation.object.PlayState setAndContinue(software.bernie.geckolib.animation.RawAnimation a0) { return null; }
    protected AnimationState() { }
}
