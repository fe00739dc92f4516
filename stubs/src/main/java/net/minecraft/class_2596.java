// Stand-in for Minecraft's Packet (not the real class): only what this mod calls.
package net.minecraft;

/**
 * No methods here; Minecraft's Packet declares its type and apply.
 */
public interface class_2596<T> {
}
