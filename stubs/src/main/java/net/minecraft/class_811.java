// Stand-in for Minecraft's ItemDisplayContext (not the real class): only what this mod calls.
package net.minecraft;

public enum class_811 {
    field_4317 // GUI, the context the stand-in's item looks are evaluated in
}
