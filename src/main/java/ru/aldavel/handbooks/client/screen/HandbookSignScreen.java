/*
 * Lets the player give a held unfinished handbook a title and an optional author, then sends a
 * SignHandbook packet for the held slot. Two centred, wrapping text fields sit on a cover tinted
 * with the stack's colour. Their change listeners keep title and author in this screen's fields
 * and toggle the sign button. The fields are created once and only repositioned on later inits, so
 * typed text survives a re-init.
 */
package ru.aldavel.handbooks.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_1144;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3544;
import net.minecraft.class_3728;
import net.minecraft.class_4185;
import net.minecraft.class_5244;
import net.minecraft.class_6382;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2i;
import org.lwjgl.glfw.GLFW;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.ModPackets;
import ru.aldavel.handbooks.component.HandbookSign;

public class HandbookSignScreen extends ItemScreen {
    private static final class_2960 BG_TEXTURE = Handbooks.id("textures/gui/book/cover_front.png");

    private static final int BG_WIDTH = 154;
    private static final int BG_HEIGHT = 192;

    /**
     * Tint for the cover, read once from the stack's class_9334.field_49620 component with
     * class_1767.field_7957 as the default.
     */
    private final int bgRgb;
    private CenteredTextField titleField;
    private CenteredTextField authorField;
    private class_4185 signButton;
    /**
     * Null while the title field holds no valid title; the sign button sends a packet only when
     * this is set.
     */
    @Nullable
    private String title;
    /**
     * Null when the author field is blank, in which case it is sent as an empty Optional.
     */
    @Nullable
    private String author;

    public HandbookSignScreen(class_1799 stack, class_1268 hand) {
        super(stack.method_7964(), stack, hand);
        bgRgb = stack.method_58695(class_9334.field_49620, class_1767.field_7957).method_7787();
    }

    @Override
    protected void initItemScreen() {
        int bgX = getBgX();
        int bgY = getBgY();
        // The button is rebuilt on every init while the fields are not. The title listener reads
        // signButton at call time, so it always toggles the current button.
        signButton = class_4185.method_46430(class_2561.method_43471("screen.handbooks.unfinished_handbook.sign"), button -> {
            if (title != null) {
                // Sent only for a valid title: the slot from getSlot, the author wrapped in an
                // Optional, and the fixed true and 0 of HandbookSign.
                ClientPlayNetworking.send(new ModPackets.C2S.SignHandbook(getSlot(), new HandbookSign(
                        title,
                        Optional.ofNullable(author),
                        true, 0
                )));
                method_25419();
            }
            method_25419();
        }).method_46434(bgX, bgY + BG_HEIGHT + 5, BG_WIDTH, 20).method_46431();
        // Restores the enabled state from a title kept across a re-init.
        signButton.field_22763 = title != null;
        if (titleField == null) {
            titleField = new CenteredTextField(100, 50, s -> {
                // A title is rejected when blank or when any character fails
                // class_3544.method_57175. For example, "   " turns the text red, clears title and
                // disables signing.
                boolean err = s.isBlank() || s.chars().anyMatch(ch -> !class_3544.method_57175((char) ch));
                titleField.color = err ? 0xFFFF0000 : 0xFF000000;
                title = err ? null : s;
                signButton.field_22763 = !err;
            }, HandbooksConst.MAX_HANDBOOK_TITLE, class_2561.method_43471("screen.handbooks.unfinished_handbook.title")
                    .method_27695(class_124.field_1080, class_124.field_1056));
            titleField.color = 0xFF000000;
        }
        // (width - 100) >> 1 centres the 100-wide field, and 50 places it inside the cover; width
        // 400 and height 300 give x 150 and y 54 + 50 = 104.
        titleField.method_48229(field_22789 - 100 >> 1, (field_22790 - BG_HEIGHT >> 1) + 50);
        method_37063(titleField);
        if (authorField == null) {
            authorField = new CenteredTextField(100, 10, s -> {
                author = s.isBlank() ? null : s;
            }, HandbooksConst.MAX_HANDBOOK_AUTHOR, class_2561.method_43471("screen.handbooks.unfinished_handbook.author")
                    .method_27695(class_124.field_1080, class_124.field_1056));
            authorField.color = 0xFF000000;
            // setText runs the listener, so author starts as the session's name. update then lays
            // out the lines, which setText alone does not do.
            authorField.setText(field_22787.method_53462().name());
            authorField.update();
        }
        // A field 170 below the cover top and 10 tall ends at 180, inside the 192-high cover.
        authorField.method_48229(field_22789 - 100 >> 1, (field_22790 - BG_HEIGHT >> 1) + 170);
        method_37063(authorField);
        method_37063(signButton);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        // Draws the 154x192 region of the 256x256 cover texture, centred and tinted with bgRgb.
        context.method_25293(class_10799.field_56883, BG_TEXTURE, getBgX(), getBgY(), 0, 0, BG_WIDTH, BG_HEIGHT, BG_WIDTH, BG_HEIGHT, 256, 256, bgRgb);
    }

    private int getBgX() {
        return (field_22789 - BG_WIDTH) >> 1;
    }

    private int getBgY() {
        return (field_22790 - BG_HEIGHT) >> 1;
    }

    /**
     * Multi-line text field that centres each line horizontally. The text is kept in text, laid
     * out into lines by update, and edited through a selection manager whose cursor index is
     * mapped to and from pixel positions.
     */
    private class CenteredTextField extends class_339 {
        /**
         * Wrapped lines, each with the offset in text where it starts; rebuilt only by update.
         */
        private final List<Sub> lines = new ArrayList<>();
        private final class_3728 selectionManager;
        private final Consumer<String> changedListener;
        private final class_2561 placeholder;
        /**
         * Cursor position in pixels relative to the field's top left, refreshed by
         * updateCursorPos.
         */
        private final Vector2i cursorPos = new Vector2i();
        private String text = "";
        private int color = 0xFFFFFFFF;

        public CenteredTextField(int width, int height, Consumer<String> changedListener, int maxLength, class_2561 placeholder) {
            super(0, 0, width, height, class_5244.field_39003);
            this.changedListener = changedListener;
            // An edit is accepted only when the result has no newline, every character passes
            // class_3544.method_57175, the length is within maxLength, and method_1713 of the text
            // at the field width stays within that width.
            selectionManager = new class_3728(
                    this::getText,
                    this::setText,
                    class_3728.method_27550(field_22787),
                    class_3728.method_27561(field_22787),
                    s -> s.chars().allMatch(ch -> ch != '\n' && class_3544.method_57175((char) ch)) && s.length() <= maxLength &&
                            field_22793.method_1713(s, method_25368()) <= method_25368()
            );
            this.placeholder = placeholder;
        }

        /**
         * Only stores the text and notifies the listener; callers must call update afterwards to
         * relayout and move the cursor.
         */
        private void setText(String text) {
            this.text = text;
            this.changedListener.accept(text);
        }

        private void update() {
            lines.clear();
            // Splits text at the field width and stores each callback range as a Sub with its
            // start offset, so every line stays mapped to indices in text.
            field_22793.method_27527().method_27485(
                    text, method_25368(), class_2583.field_24360, true, (style, start, end) -> lines.add(new Sub(start, text.substring(start, end)))
            );
            updateCursorPos();
        }

        private void updateCursorPos() {
            cursorPos.set(getPosOfCursor(selectionManager.method_16201()));
        }

        private Vector2i getPosOfCursor(int cursor) {
            for (int i = lines.size() - 1; i >= 0; i--) {
                Sub line = lines.get(i);
                if (line.start <= cursor) {
                    int xPos = line.getXOffset(field_22793, method_25368()) + field_22793.method_1727(line.string().substring(0, cursor - line.start()));
                    return new Vector2i(xPos, i * field_22793.field_2000);
                }
            }
            return new Vector2i(method_25368() >> 1, 0);
        }

        private int getCursorOfPos(int x, int y) {
            // Points left or right of the field snap to the start or end of the whole text.
            if (x < 0) {
                return 0;
            }
            if (x > method_25368()) {
                return text.length();
            }
            int lineIndex = y / field_22793.field_2000;
            if (lineIndex < 0) {
                return 0;
            }
            if (lineIndex >= lines.size()) {
                return text.length();
            }
            Sub line = lines.get(lineIndex);
            // Hit-testing inside the line subtracts the same centring offset used for drawing,
            // then adds the line's start to get an index into text.
            return line.start() + field_22793.method_27527().method_27484(
                    line.string(), x - line.getXOffset(field_22793, method_25368()), class_2583.field_24360
            );
        }

        public String getText() {
            return text;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int y = method_46427();
            for (Sub sub : lines) {
                // Each line is drawn at its own centring offset, one font line height below the
                // previous line, without shadow.
                context.method_51433(field_22793, sub.string(), method_46426() + sub.getXOffset(field_22793, method_25368()), y, color, false);
                y += field_22793.field_2000;
            }
            // When the field is visible, a focused field shows a 1-pixel cursor bar one line tall.
            // An unfocused blank field shows the placeholder centred on the top row instead.
            if (method_37303()) {
                if (method_25370()) {
                    context.method_25294(method_46426() + cursorPos.x, method_46427() + cursorPos.y, method_46426() + cursorPos.x + 1, method_46427() + cursorPos.y + field_22793.field_2000, 0xFF000000);
                } else if (text.isBlank()) {
                    context.method_27534(field_22793, placeholder, method_46426() + (method_25368() >> 1), method_46427(), 0xFF000000);
                }
            }
        }

        @Override
        protected void method_47399(class_6382 builder) {
            method_37021(builder);
        }

        @Override
        public void method_25354(class_1144 soundManager) {
        }

        @Override
        public void method_25348(class_11909 click, boolean doubled) {
            // Click coordinates are made relative to the field before hit-testing, matching the
            // coordinates used by cursorPos.
            selectionManager.method_27560(getCursorOfPos((int) click.comp_4798() - method_46426(), (int) click.comp_4799() - method_46427()), false);
            updateCursorPos();
        }

        @Override
        public boolean method_25400(class_11905 input) {
            // Accepted characters are inserted through the selection manager, which applies the
            // edit filter, and then the lines are rebuilt.
            if (input.method_74227()) {
                selectionManager.method_16197(input.method_74226());
                update();
                return true;
            }
            return false;
        }

        @Override
        public boolean method_25404(class_11908 input) {
            // This shortcut runs the selection manager's method_27554, which can change the text,
            // so the lines are rebuilt.
            if (input.method_74243()) {
                selectionManager.method_27554();
                update();
                return true;
            }
            // Backspace and Delete remove one character before or after the cursor and need a
            // relayout. Left and Right only move the cursor, so only its position is recomputed.
            // Other keys return false so the screen can handle them.
            switch (input.comp_4795()) {
                case GLFW.GLFW_KEY_BACKSPACE -> {
                    selectionManager.method_27564(-1);
                    update();
                    return true;
                }
                case GLFW.GLFW_KEY_DELETE -> {
                    selectionManager.method_27564(1);
                    update();
                    return true;
                }
                case GLFW.GLFW_KEY_RIGHT -> {
                    selectionManager.method_35727(1);
                    updateCursorPos();
                    return true;
                }
                case GLFW.GLFW_KEY_LEFT -> {
                    selectionManager.method_35727(-1);
                    updateCursorPos();
                    return true;
                }
            }
            return false;
        }

        private record Sub(int start, String string) {

            private int getXOffset(class_327 textRenderer, int width) {
                // Half of the free width; a 40-pixel string in a 100-wide field gets offset 30.
                return (width - textRenderer.method_1727(string())) >> 1;
            }

        }

    }
}
