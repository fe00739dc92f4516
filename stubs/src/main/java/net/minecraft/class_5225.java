// Stand-in for Minecraft's TextHandler (not the real class): only what this mod calls.
package net.minecraft;

import java.util.function.BiConsumer;

// Measures and wraps strings with fixed glyph widths; section-sign formatting codes take no room.
public class class_5225 {
    static final int GLYPH = 6; // 5 pixels of glyph + 1 of spacing

    class_5225() {
    }

    static int width(char c) {
        return GLYPH;
    }

    int width(String s) {
        int[] w = {0};
        runs(s, class_2583.field_24360, (st, run) -> w[0] += run.length() * GLYPH);
        return w[0];
    }

    // Splits a string into styled runs, applying and dropping the formatting codes
    static void runs(String s, class_2583 base, BiConsumer<class_2583, String> out) {
        class_2583 style = base;
        int from = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\u00a7') {
                if (i > from) out.accept(style, s.substring(from, i));
                if (i + 1 < s.length()) style = style.withCode(s.charAt(++i), base);
                from = i + 1;
            }
        }
        if (from < s.length()) out.accept(style, s.substring(from));
    }

    // How many chars of text (from its start) fit into maxWidth
    public int method_27484(String text, int maxWidth, class_2583 style) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++;
                continue;
            }
            w += width(c);
            if (w > maxWidth) return i;
        }
        return text.length();
    }

    // Breaks at the last space that fits (or mid-word when there is none) and at '\n'. With
    // retainTrailingWordSplit the reported range keeps the space or newline it broke at.
    public void method_27485(String text, int maxWidth, class_2583 style, boolean retainTrailingWordSplit, class_5229 consumer) {
        int i = 0, len = text.length();
        class_2583 lineStyle = style;
        while (i < len) {
            int w = 0, space = -1, end = -1;
            for (int j = i; j < len; j++) {
                char c = text.charAt(j);
                if (c == '\n') {
                    end = j;
                    break;
                }
                if (c == '\u00a7') {
                    j++;
                    continue;
                }
                if (c == ' ') space = j;
                w += width(c);
                if (w > maxWidth) {
                    end = space >= i ? space : Math.max(j, i + 1);
                    break;
                }
            }
            if (end < 0) {
                consumer.accept(lineStyle, i, len);
                return;
            }
            char c = end < len ? text.charAt(end) : 0;
            int next = c == ' ' || c == '\n' ? end + 1 : end;
            consumer.accept(lineStyle, i, retainTrailingWordSplit ? next : end);
            lineStyle = styleAt(text, next, style); // codes carry over to the next line
            i = next;
        }
    }

    private static class_2583 styleAt(String text, int index, class_2583 base) {
        class_2583 s = base;
        for (int i = 0; i + 1 < index; i++) {
            if (text.charAt(i) == '\u00a7') s = s.withCode(text.charAt(++i), base);
        }
        return s;
    }

    public interface class_5229 {
        void accept(class_2583 style, int start, int end);
    }
}
