// Stand-in for Minecraft's DataFixTypes (not the real class): only what this mod calls (it passes null).
package net.minecraft;

public enum class_4284 {
}
