// Stand-in for Minecraft's ClientCommonPacketListener (not the real class): only what this mod calls.
package net.minecraft;

public interface class_8705 {
}
