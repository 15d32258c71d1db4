// Stand-in for GeckoLib's play state; holds only what this mod calls.
package software.bernie.geckolib.animation.object;

public enum PlayState {
    CONTINUE, STOP
}
