// Stand-in for Fabric's client entrypoint; holds only what this mod calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
