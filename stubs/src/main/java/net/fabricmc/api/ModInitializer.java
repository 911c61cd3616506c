// Stand-in for Fabric Loader's ModInitializer: a mod's "main" entrypoint.
package net.fabricmc.api;

/** Called once when the game starts. */
public interface ModInitializer {
    void onInitialize();
}
