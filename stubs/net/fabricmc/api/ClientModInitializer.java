// Stand-in for Fabric Loader's client entrypoint type, holding only what this project calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
