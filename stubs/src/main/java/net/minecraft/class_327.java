// Stand-in for Minecraft's TextRenderer (not the real class): only what this mod calls.
package net.minecraft;

// Fixed glyph widths (6 px a char), 9 px lines, word wrapping through its TextHandler.
public class class_327 {
    public final int field_2000 = 9;
    private final class_5225 handler = new class_5225();

    public class_327() {
    }

    public int method_1727(String text) {
        return handler.width(text);
    }

    public int method_27525(class_5348 text) {
        return handler.width(text.getString());
    }

    public int method_1713(String text, int maxWidth) {
        int[] lines = {0};
        handler.method_27485(text, maxWidth, class_2583.field_24360, false, (s, a, b) -> lines[0]++);
        return lines[0] * field_2000;
    }

    public class_5225 method_27527() {
        return handler;
    }
}
