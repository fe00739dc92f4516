// Stand-in for Minecraft's DrawContext (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

// Draws into a headless java.awt image (save it with ImageIO as PNG). Colours are ARGB; alpha 0 draws nothing.
public class class_332 {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 9);
    private static final Font ITALIC = FONT.deriveFont(Font.ITALIC);
    private final BufferedImage image;
    private final java.util.List<String> drawn = new java.util.ArrayList<>();

    public class_332(BufferedImage image) {
        this.image = image;
    }

    // What was drawn, in order: each text and each texture's id (what a player sees on screen)
    public java.util.List<String> drawn() {
        return drawn;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        for (int y = Math.min(y1, y2); y < Math.max(y1, y2); y++)
            for (int x = Math.min(x1, x2); x < Math.max(x1, x2); x++) blend(x, y, color);
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        drawn.add(text);
        return draw(renderer, (base, out) -> class_5225.runs(text, base, out), x, y, color, shadow);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawn.add(text.getString());
        return draw(renderer, (base, out) -> {
            if (text instanceof class_5250 t) t.visit(base, (s, str) -> class_5225.runs(str, s, out));
            else class_5225.runs(text.getString(), base, out);
        }, x, y, color, shadow);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_51439(renderer, text, centerX - renderer.method_27525(text) / 2, y, color, true);
    }

    public void method_25290(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25293(pipeline, id, x, y, u, v, width, height, width, height, textureWidth, textureHeight, -1);
    }

    // Region (u, v, regionWidth x regionHeight) of a textureWidth x textureHeight texture, scaled to width x height, tinted by color
    public void method_25293(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int width, int height,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        // The pipeline is ignored: every texture is blended source-over, whereas Minecraft draws
        // with the shader and blend mode the pipeline selects.
        drawn.add(id.toString());
        BufferedImage tex = class_310.method_1551().method_1531().method_4619(id).pixels();
        double sx = (double) tex.getWidth() / textureWidth, sy = (double) tex.getHeight() / textureHeight;
        for (int j = 0; j < height; j++) {
            int ty = (int) Math.floor((v + (j + 0.5) * regionHeight / height) * sy);
            for (int i = 0; i < width; i++) {
                int tx = (int) Math.floor((u + (i + 0.5) * regionWidth / width) * sx);
                if (tx >= 0 && ty >= 0 && tx < tex.getWidth() && ty < tex.getHeight()) blend(x + i, y + j, multiply(tex.getRGB(tx, ty), color));
            }
        }
    }

    interface Runs {
        void accept(class_2583 base, java.util.function.BiConsumer<class_2583, String> out);
    }

    // Each glyph takes 6 px; the shadow is the colour at a quarter brightness, one pixel down-right
    private int draw(class_327 renderer, Runs runs, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) == 0) return x;
        int[] cx = {x};
        runs.accept(class_2583.field_24360, (style, str) -> {
            int argb = style.color != null ? (color & 0xFF000000) | style.color : color;
            for (int k = 0; k < str.length(); k++) {
                char glyph = str.charAt(k);
                if (shadow) glyph(glyph, cx[0] + 1, y + 1, (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2), style.isItalic());
                glyph(glyph, cx[0], y, argb, style.isItalic());
                cx[0] += class_5225.width(str.charAt(k));
            }
        });
        return cx[0] + (shadow ? 1 : 0);
    }

    private static final java.util.Map<Integer, boolean[]> GLYPHS = new java.util.concurrent.ConcurrentHashMap<>();

    // 6x9 mask of a glyph, rasterised once with the JDK's monospaced font
    private void glyph(char c, int x, int y, int argb, boolean italic) {
        boolean[] mask = GLYPHS.computeIfAbsent(c * 2 + (italic ? 1 : 0), k -> {
            BufferedImage g = new BufferedImage(6, 9, BufferedImage.TYPE_INT_ARGB);
            Graphics2D gr = g.createGraphics();
            gr.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            gr.setFont(italic ? ITALIC : FONT);
            gr.drawString(String.valueOf(c), 0, 7);
            gr.dispose();
            boolean[] m = new boolean[54];
            for (int i = 0; i < 54; i++) m[i] = (g.getRGB(i % 6, i / 6) >>> 24) != 0;
            return m;
        });
        for (int i = 0; i < 54; i++) if (mask[i]) blend(x + i % 6, y + i / 6, argb);
    }

    private static int multiply(int a, int b) {
        int r = 0;
        for (int s = 0; s < 32; s += 8) r |= (((a >>> s) & 255) * ((b >>> s) & 255) / 255) << s;
        return r;
    }

    // Source-over blending of one ARGB pixel
    private void blend(int x, int y, int src) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return;
        int sa = src >>> 24;
        if (sa == 0) return;
        int dst = image.getRGB(x, y), da = dst >>> 24;
        int oa = sa + da * (255 - sa) / 255;
        int out = oa << 24;
        for (int s = 0; s < 24; s += 8) {
            int sc = (src >>> s) & 255, dc = (dst >>> s) & 255;
            out |= ((sc * sa + dc * da * (255 - sa) / 255) / oa) << s;
        }
        image.setRGB(x, y, out);
    }
}
