// Stand-in for GeckoLib's animated entity (mod implements); holds only what this mod calls.
package software.bernie.geckolib.animatable;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface GeoEntity {
    software.bernie.geckolib.animatable.instance.AnimatableInstanceCache getAnimatableInstanceCache();
    void registerControllers(software.bernie.geckolib.animatable.manager.AnimatableManager.ControllerRegistrar a0);
}
