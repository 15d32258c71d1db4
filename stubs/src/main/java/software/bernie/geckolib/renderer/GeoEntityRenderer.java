// Stand-in for GeckoLib's GeckoLib entity renderer; holds only what this mod calls.
package software.bernie.geckolib.renderer;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import java.util.concurrent.*;

public class GeoEntityRenderer<T extends net.minecraft.class_1297, R> extends net.minecraft.class_897<T, R> {
    public GeoEntityRenderer(net.minecraft.class_5617.class_5618 a0, net.minecraft.class_1299<? extends T> a1) { }
    protected GeoEntityRenderer() { }
}
