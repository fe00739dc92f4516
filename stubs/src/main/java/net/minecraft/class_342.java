// Stand-in for Minecraft's TextFieldWidget (not the real class): only what this mod calls.
package net.minecraft;

import java.util.function.Consumer;
import org.lwjgl.glfw.GLFW;

// A one-line text box: typing, selection (cursor and anchor), clipboard keys, a max length and a change listener.
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int firstShown;
    private int editableColor = 0xFFE0E0E0;
    private class_2561 placeholder;
    private Consumer<String> changedListener;
    // The editing itself: cursor (selection start), anchor (selection end), words and clipboard.
    private final class_3728 selection = new class_3728(() -> text, t -> {
        text = t;
        changed();
    }, class_3728.method_27550(class_310.method_1551()), class_3728.method_27561(class_310.method_1551()), t -> t.length() <= maxLength);

    public class_342(class_327 textRenderer, int width, int height, class_2561 text) {
        super(0, 0, width, height, text);
        this.textRenderer = textRenderer;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            changed();
        }
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        selection.method_27560(this.text.length(), false);
        changed();
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    // Replaces the selection with the allowed characters of input, cut to the room left.
    private void write(String input) {
        StringBuilder add = new StringBuilder();
        input.codePoints().filter(c -> new class_11905(c).method_74227()).forEach(add::appendCodePoint);
        int room = maxLength - text.length() + Math.abs(selection.method_16201() - selection.method_16203());
        String put = add.substring(0, Math.clamp(room, 0, add.length()));
        if (!put.isEmpty() || selection.method_16201() != selection.method_16203()) selection.method_16197(put);
    }

    private boolean editing() {
        return field_22764 && field_22763 && method_25370();
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (!editing() || !input.method_74227()) return false;
        write(input.method_74226());
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (!editing()) return false;
        if (input.method_74241()) {
            selection.method_27563();
        } else if (input.method_74242()) {
            selection.method_27559();
        } else if (input.method_74243()) {
            write(class_3728.method_27550(class_310.method_1551()).get());
        } else if (input.method_74244()) {
            selection.method_27547();
        } else {
            class_3728.class_7279 step = input.method_74240() ? class_3728.class_7279.field_38309 : class_3728.class_7279.field_38308;
            boolean shift = input.method_74239();
            switch (input.comp_4795()) {
                case GLFW.GLFW_KEY_BACKSPACE -> selection.method_42574(-1, step);
                case GLFW.GLFW_KEY_DELETE -> selection.method_42574(1, step);
                case GLFW.GLFW_KEY_LEFT -> selection.method_42575(-1, shift, step);
                case GLFW.GLFW_KEY_RIGHT -> selection.method_42575(1, shift, step);
                case GLFW.GLFW_KEY_HOME -> selection.method_27560(0, shift);
                case GLFW.GLFW_KEY_END -> selection.method_27560(text.length(), shift);
                default -> { return false; }
            }
        }
        return true;
    }

    // Text starts 4 px inside the box; a click puts the cursor at the nearest character gap.
    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        firstShown = Math.min(firstShown, text.length());
        int rel = (int) click.comp_4798() - method_46426() - 4;
        int pos = firstShown;
        while (pos < text.length() && textRenderer.method_1727(text.substring(firstShown, pos + 1)) <= rel) pos++;
        selection.method_27560(pos, click.method_74239());
    }

    private int inner() {
        return method_25368() - 8;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // A flat black box is drawn here, while the real text field draws a sprite that has a
        // highlighted form when it is focused.
        drawBox(context, 0xFF000000);
        int cursor = Math.min(selection.method_16201(), text.length()), anchor = Math.min(selection.method_16203(), text.length());
        if (cursor < firstShown) firstShown = cursor;
        while (textRenderer.method_1727(text.substring(firstShown, cursor)) > inner()) firstShown++;
        int end = firstShown;
        while (end < text.length() && textRenderer.method_1727(text.substring(firstShown, end + 1)) <= inner()) end++;
        int tx = method_46426() + 4, ty = method_46427() + (method_25364() - 8) / 2;
        int color = field_22763 ? editableColor : 0xFF707070;
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            context.method_51439(textRenderer, placeholder, tx, ty, 0xFF707070, true);
        }
        context.method_51433(textRenderer, text.substring(firstShown, end), tx, ty, color, true);
        if (method_25370()) {
            int a = Math.clamp(Math.min(cursor, anchor), firstShown, end), b = Math.clamp(Math.max(cursor, anchor), firstShown, end);
            if (a != b) {
                context.method_25294(tx + textRenderer.method_1727(text.substring(firstShown, a)), ty - 1,
                        tx + textRenderer.method_1727(text.substring(firstShown, b)), ty + 10, 0x800000FF);
            }
            // The cursor is drawn on every frame while the field is focused, whereas the real text
            // field makes it blink.
            int cx = tx + textRenderer.method_1727(text.substring(firstShown, cursor));
            context.method_25294(cx, ty - 1, cx + 1, ty + 10, 0xFFD0D0D0);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
