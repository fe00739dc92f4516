// Stand-in for Minecraft's TextureManager (not the real class): only what this mod calls.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

// Registered textures, else PNGs at assets/<ns>/<path> on the classpath; a missing one fails loudly.
public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public class_1060() {
    }

    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public class_1044 method_4619(class_2960 id) {
        return textures.computeIfAbsent(id, class_1060::load);
    }

    public void method_4615(class_2960 id) {
        class_1044 old = textures.remove(id);
        if (old != null) old.close();
    }

    private static class_1044 load(class_2960 id) {
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        try (InputStream in = class_1060.class.getClassLoader().getResourceAsStream(path)) {
            // The real manager reads from the loaded resource packs, logs a failure and shows the
            // missing texture; this stub reads only the classpath and throws.
            if (in == null) throw new IllegalStateException("Missing texture " + id + " (no " + path + " on the classpath)");
            BufferedImage image = class_1011.method_4309(in).pixels();
            return new class_1044() {
                @Override
                BufferedImage pixels() {
                    return image;
                }
            };
        } catch (IOException e) {
            throw new IllegalStateException("Bad texture " + id, e);
        }
    }
}
