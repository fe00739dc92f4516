// Stand-in for Minecraft's ScreenRect (not the real class): only what this mod calls.
package net.minecraft;

// Only built: nothing reads a widget's navigation rectangle here.
public final class class_8030 {
    public class_8030(int x, int y, int width, int height) {
    }
}
