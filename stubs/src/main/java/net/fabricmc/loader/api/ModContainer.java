// Stand-in for Fabric Loader's ModContainer (not the real class): only what this mod calls.
package net.fabricmc.loader.api;

// One loaded mod; the mod only passes it on to ResourceManagerHelper.
public interface ModContainer {
}
