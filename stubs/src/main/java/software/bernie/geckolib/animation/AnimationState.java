// Stand-in for GeckoLib's animation state; holds only what this mod calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.object.PlayState;

/** What a controller's handler sees in one frame. */
public class AnimationState<T extends GeoEntity> {
    private final boolean moving;
    private RawAnimation animation;

    public AnimationState(boolean moving) { this.moving = moving; }
    public boolean isMoving() { return moving; }

    public PlayState setAndContinue(RawAnimation animation) {
        this.animation = animation;
        return PlayState.CONTINUE;
    }

    RawAnimation animation() { return animation; }
}
