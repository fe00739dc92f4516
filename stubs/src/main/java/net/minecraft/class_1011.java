// Stand-in for Minecraft's NativeImage (not the real class): only what this mod calls.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import javax.imageio.ImageIO;

// ARGB pixels in a BufferedImage; PNG in and out through ImageIO.
public final class class_1011 implements AutoCloseable {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private BufferedImage image;

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        return method_49277(in.readAllBytes());
    }

    public static class_1011 method_49277(byte[] data) throws IOException {
        if (data.length < PNG.length || !java.util.Arrays.equals(data, 0, PNG.length, PNG, 0, PNG.length)) {
            throw new IOException("Not a PNG file");
        }
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(data));
        if (read == null) throw new IOException("Could not load image");
        BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
        argb.createGraphics().drawImage(read, 0, 0, null);
        return new class_1011(argb);
    }

    public boolean method_24032(WritableByteChannel channel) throws IOException {
        return ImageIO.write(pixels(), "png", Channels.newOutputStream(channel));
    }

    BufferedImage pixels() {
        if (image == null) throw new IllegalStateException("The image was closed");
        return image;
    }

    @Override
    public void close() {
        // The real NativeImage frees its off-heap pixel memory on close; this stub only drops the
        // reference, so a later pixels() call throws.
        image = null;
    }
}
