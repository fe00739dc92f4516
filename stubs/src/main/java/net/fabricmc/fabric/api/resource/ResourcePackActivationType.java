// Stand-in for Fabric API's ResourcePackActivationType (not the real class): only what this mod calls.
package net.fabricmc.fabric.api.resource;

public enum ResourcePackActivationType {
    /**
     * Fabric API also has DEFAULT_ENABLED and ALWAYS_ENABLED; only NORMAL exists here.
     */
    NORMAL
}
