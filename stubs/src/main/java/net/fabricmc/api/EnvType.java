// Stand-in for Fabric Loader's EnvType (not the real class): only what this mod calls.
package net.fabricmc.api;

public enum EnvType {
    /**
     * Only CLIENT here; the real Fabric enum also has SERVER.
     */
    CLIENT
}
