// Stand-in for Minecraft's Formatting (not the real class): only what this mod calls.
package net.minecraft;

import java.util.regex.Pattern;

public enum class_124 {
    field_1080(0xAAAAAA), // GRAY
    field_1061(0xFF5555), // RED
    field_1056(-1);       // ITALIC (a modifier, no colour)

    private static final Pattern CODES = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");
    final int color; // -1 for modifiers

    class_124(int color) {
        this.color = color;
    }

    public static String method_539(String s) {
        return s == null ? null : CODES.matcher(s).replaceAll("");
    }
}
