// Stand-in for Minecraft's Style (not the real class): only what this mod calls.
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);
    // RGB of the sixteen colour codes 0-f
    static final int[] CODE_COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    final Integer color;
    final Boolean italic;

    private class_2583(Integer color, Boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    /**
     * A null or non-colour formatting keeps this style here; Minecraft's withColor(Formatting)
     * clears the colour then.
     */
    public class_2583 method_10977(class_124 formatting) {
        return formatting != null && formatting.color >= 0 ? new class_2583(formatting.color, italic) : this;
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, italic);
    }

    class_2583 with(class_124 f) {
        return f.color >= 0 ? method_10977(f) : f == class_124.field_1056 ? method_10978(true) : this;
    }

    // A legacy formatting code (after the section sign); base is what 'r' resets to
    class_2583 withCode(char c, class_2583 base) {
        int i = Character.digit(c, 16);
        if (i >= 0) return new class_2583(CODE_COLORS[i], null);
        char l = Character.toLowerCase(c);
        return l == 'r' ? base : l == 'o' ? method_10978(true) : this;
    }

    class_2583 withParent(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, italic != null ? italic : parent.italic);
    }

    boolean isItalic() {
        return italic != null && italic;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 s && Objects.equals(color, s.color) && Objects.equals(italic, s.italic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, italic);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", italic=" + italic + "}";
    }
}
