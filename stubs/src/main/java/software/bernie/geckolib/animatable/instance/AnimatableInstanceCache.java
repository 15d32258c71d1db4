// Stand-in for GeckoLib's animation instance cache; holds only what this mod calls.
package software.bernie.geckolib.animatable.instance;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class AnimatableInstanceCache {
    protected AnimatableInstanceCache() { }
}
