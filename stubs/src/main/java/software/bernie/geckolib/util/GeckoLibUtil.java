// Stand-in for GeckoLib's GeckoLib utilities; holds only what this mod calls.
package software.bernie.geckolib.util;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class GeckoLibUtil {
    public static software.bernie.geckolib.animatable.instance.AnimatableInstanceCache createInstanceCache(software.bernie.geckolib.animatable.GeoEntity a0) { return null; }
    protected GeckoLibUtil() { }
}
