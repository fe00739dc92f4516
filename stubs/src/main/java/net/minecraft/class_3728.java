// Stand-in for Minecraft's SelectionManager (not the real class): only what this mod calls.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

// Edits the string behind a getter/setter pair. selectionStart is the cursor, selectionEnd the anchor.
public class class_3728 {
    private final Supplier<String> getter;
    private final Consumer<String> setter;
    private final Supplier<String> clipboardGetter;
    private final Consumer<String> clipboardSetter;
    private final Predicate<String> filter;
    private int start, end;

    public class_3728(Supplier<String> getter, Consumer<String> setter, Supplier<String> clipboardGetter,
                      Consumer<String> clipboardSetter, Predicate<String> filter) {
        this.getter = getter;
        this.setter = setter;
        this.clipboardGetter = clipboardGetter;
        this.clipboardSetter = clipboardSetter;
        this.filter = filter;
        moveCursorToEnd();
    }

    public static Supplier<String> method_27550(class_310 client) {
        // This stub gives back the clipboard as it is. The real getter first strips formatting
        // codes and carriage returns from it.
        return () -> client.field_1774.method_1460();
    }

    public static Consumer<String> method_27561(class_310 client) {
        return s -> client.field_1774.method_1455(s);
    }

    private void moveCursorToEnd() {
        start = end = getter.get().length();
    }

    private String text() {
        String s = getter.get();
        start = Math.clamp(start, 0, s.length());
        end = Math.clamp(end, 0, s.length());
        return s;
    }

    // Replaces the selection with the string if the filter accepts the result
    public void method_16197(String string) {
        String s = text();
        int a = Math.min(start, end), b = Math.max(start, end);
        String t = new StringBuilder(s).replace(a, b, string).toString();
        if (filter.test(t)) {
            setter.accept(t);
            start = end = Math.min(t.length(), a + string.length());
        }
    }

    public void method_27564(int offset) {
        method_42574(offset, class_7279.field_38308);
    }

    public void method_42574(int offset, class_7279 type) {
        String s = text();
        int a, b;
        if (start != end) {
            a = Math.min(start, end);
            b = Math.max(start, end);
        } else {
            int to = target(s, start, offset, type);
            a = Math.min(start, to);
            b = Math.max(start, to);
        }
        if (a == b) return;
        String t = s.substring(0, a) + s.substring(b);
        if (filter.test(t)) {
            setter.accept(t);
            start = end = a;
        }
    }

    private static int target(String s, int from, int offset, class_7279 type) {
        int pos = from;
        for (int n = Math.abs(offset); n > 0; n--) {
            if (type == class_7279.field_38309) {
                pos = offset > 0 ? wordRight(s, pos) : wordLeft(s, pos);
            } else {
                pos = offset > 0 ? Math.min(s.length(), pos + (pos + 1 < s.length() && Character.isSurrogatePair(s.charAt(pos), s.charAt(pos + 1)) ? 2 : 1))
                        : Math.max(0, pos - (pos >= 2 && Character.isSurrogatePair(s.charAt(pos - 2), s.charAt(pos - 1)) ? 2 : 1));
            }
        }
        return pos;
    }

    private static int wordRight(String s, int i) {
        while (i < s.length() && s.charAt(i) != ' ') i++;
        while (i < s.length() && s.charAt(i) == ' ') i++;
        return i;
    }

    private static int wordLeft(String s, int i) {
        while (i > 0 && s.charAt(i - 1) == ' ') i--;
        while (i > 0 && s.charAt(i - 1) != ' ') i--;
        return i;
    }

    public void method_35727(int offset) {
        method_42575(offset, false, class_7279.field_38308);
    }

    public void method_42575(int offset, boolean shiftDown, class_7279 type) {
        String s = text();
        method_27560(target(s, start, offset, type), shiftDown);
    }

    public void method_27560(int position, boolean shiftDown) {
        start = Math.clamp(position, 0, getter.get().length());
        if (!shiftDown) end = start;
    }

    public void method_27548(int start, int end) {
        int len = getter.get().length();
        this.start = Math.clamp(start, 0, len);
        this.end = Math.clamp(end, 0, len);
    }

    public void method_27563() {
        end = 0;
        start = getter.get().length();
    }

    public void method_27559() {
        String s = text();
        clipboardSetter.accept(s.substring(Math.min(start, end), Math.max(start, end)));
    }

    public void method_27547() {
        method_27559();
        if (start != end) method_27564(0);
    }

    public void method_27554() {
        method_16197(clipboardGetter.get());
    }

    public int method_16201() {
        return start;
    }

    public int method_16203() {
        return end;
    }

    public enum class_7279 {
        field_38308, // CHARACTER
        field_38309  // WORD
    }
}
