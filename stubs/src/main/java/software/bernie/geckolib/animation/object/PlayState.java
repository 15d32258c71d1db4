// Stand-in for GeckoLib's play state (enum); holds only what this mod calls.
package software.bernie.geckolib.animation.object;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public enum PlayState {
    CONTINUE, STOP;
}
