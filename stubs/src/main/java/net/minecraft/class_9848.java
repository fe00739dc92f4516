// Stand-in for Minecraft's ColorHelper (not the real class): only what this mod calls.
package net.minecraft;

public final class class_9848 {
    public static int method_61334(int rgb) {
        return rgb | 0xFF000000;
    }
}
