// Stand-in for GeckoLib's animation controller; holds only what this mod calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.object.PlayState;

/** Asks its handler each frame which animation to play. */
public class AnimationController<T extends GeoEntity> {
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;

    public AnimationController(String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    /** Harness: one frame; keeps the animation the handler chose (none on STOP). */
    public PlayState process(AnimationState<T> state) {
        PlayState result = handler.handle(state);
        current = result == PlayState.STOP ? null : state.animation();
        return result;
    }

    public RawAnimation currentAnimation() { return current; }
    public String name() { return name; }
    public int transitionTicks() { return transitionTicks; }

    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }
}
