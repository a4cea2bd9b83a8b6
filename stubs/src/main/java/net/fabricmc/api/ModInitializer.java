// Stand-in for Fabric API's ModInitializer: only what the EQ mod calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
