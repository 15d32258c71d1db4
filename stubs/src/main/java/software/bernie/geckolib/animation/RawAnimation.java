// Stand-in for GeckoLib's raw animation builder; holds only what this mod calls.
package software.bernie.geckolib.animation;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class RawAnimation {
    public static software.bernie.geckolib.animation.RawAnimation begin() { return null; }
    public software.bernie.geckolib.animation.RawAnimation thenLoop(String a0) { return null; }
    public software.bernie.geckolib.animation.RawAnimation thenPlay(String a0) { return null; }
    protected RawAnimation() { }
}
