// Stand-in for Minecraft's AbstractTexture (not the real class): only what this mod calls.
package net.minecraft;

import java.awt.image.BufferedImage;

public abstract class class_1044 implements AutoCloseable {
    // The pixels DrawContext samples
    abstract BufferedImage pixels();

    @Override
    public void close() {
    }
}
