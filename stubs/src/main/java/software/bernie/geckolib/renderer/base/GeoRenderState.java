// Stand-in for GeckoLib's GeckoLib render state; holds only what this mod calls.
package software.bernie.geckolib.renderer.base;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public interface GeoRenderState {
}
