// Stand-in for Minecraft's ScreenRect (not the real class): only what this mod calls.
package net.minecraft;

public final class class_8030 {
    private final int x, y, width, height;

    public class_8030(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
