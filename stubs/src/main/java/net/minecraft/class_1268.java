// Stand-in for Minecraft's Hand (not the real class): only what this mod calls.
package net.minecraft;

public enum class_1268 {
    /**
     * Minecraft also has OFF_HAND; only the main hand exists here.
     */
    field_5808 // MAIN_HAND
}
