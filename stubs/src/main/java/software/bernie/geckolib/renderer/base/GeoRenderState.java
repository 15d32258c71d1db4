// Stand-in for GeckoLib's render state; holds only what this mod calls.
package software.bernie.geckolib.renderer.base;

public interface GeoRenderState {
}
