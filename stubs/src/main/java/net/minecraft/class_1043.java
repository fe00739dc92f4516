// Stand-in for Minecraft's NativeImageBackedTexture (not the real class): only what this mod calls.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final Supplier<String> name;
    private class_1011 image;

    /**
     * Unlike the real class, nothing is uploaded to the GPU.
     */
    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
    }

    public class_1011 method_4525() {
        return image;
    }

    @Override
    BufferedImage pixels() {
        if (image == null) throw new IllegalStateException("Texture " + name.get() + " is closed");
        return image.pixels();
    }

    @Override
    public void close() {
        if (image != null) image.close();
        image = null;
    }
}
