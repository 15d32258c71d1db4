// Stand-in for Fabric's mod entrypoint; holds only what this mod calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
