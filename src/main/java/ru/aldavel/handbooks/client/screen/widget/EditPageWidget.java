/*
 * Edits one handbook page as a vertical stack of text and image entries that must fit within a
 * fixed page height. The index of the hovered entry is refreshed on each render, and the selected
 * index chooses where key and character input go. Pointer events go to the hovered entry, and keys
 * go to the selected entry, with up and down moving the selection when that entry does not use
 * them. Entries change the shared entries list themselves: text entries split on newlines and
 * merge on backspace, and image entries delete themselves, so positions are looked up again with
 * indexOf each time. buildPageParts turns the entries back into page parts.
 */
package ru.aldavel.handbooks.client.screen.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Consumer;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_344;
import net.minecraft.class_364;
import net.minecraft.class_3728;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_5225;
import net.minecraft.class_5244;
import net.minecraft.class_6379;
import net.minecraft.class_6382;
import net.minecraft.class_768;
import net.minecraft.class_8021;
import net.minecraft.class_8030;
import net.minecraft.class_8666;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2i;
import org.lwjgl.glfw.GLFW;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.client.TextureSource;
import ru.aldavel.handbooks.client.render.PageRenderer;
import ru.aldavel.handbooks.client.screen.AddImageToDraftScreen;
import ru.aldavel.handbooks.client.screen.ItemScreen;
import ru.aldavel.handbooks.component.PagePart;
import ru.aldavel.handbooks.component.RawImagePagePart;
import ru.aldavel.handbooks.component.ServerImagePagePart;
import ru.aldavel.handbooks.component.TextPagePart;

/**
 * The widget's position and both indices live here, and the inner entry classes read and write
 * them directly. Either index may point outside the list after entries are removed, which is why
 * lookups go through getEntrySafe.
 */
public class EditPageWidget extends PageRenderer implements class_4068, class_364, class_8021, class_6379 {
    private final ItemScreen screen;
    /**
     * Taken from the client instance when the widget is built; its field_2000 serves throughout as
     * the height of one text row.
     */
    private final class_327 textRenderer = class_310.method_1551().field_1772;
    private int x;
    private int y;
    /**
     * Overwritten on every render with the value returned by renderGui, so pointer events use the
     * hover found during the last drawn frame.
     */
    private int hoveredEntryIndex;
    /**
     * Starts at 0 and is not clamped when entries are removed, so getSelected can return null
     * until it is set again.
     */
    private int selectedEntryIndex;

    public EditPageWidget(ItemScreen screen) {
        this.screen = screen;
    }

    @Override
    protected Entry createEntry(PagePart part) {
        // Stored text is converted to display form before editing. A server image keeps its id and
        // size, and any other part type ends in a MatchException.
        return switch (part) {
            case TextPagePart(String text) ->
                    new TextEntry(HandbooksConst.bookOriginalToDisplay(text));
            case ServerImagePagePart(int id, int width, int height) ->
                    new ImageEntry(new TextureSource.ServerImage(id), width, height);
            default -> throw new MatchException("Unknown PagePart " + part, null);
        };
    }

    /**
     * Builds an image entry from the result of AddImageToDraftScreen, keeping its texture source
     * as given until buildPageParts converts it.
     */
    protected Entry createEntry(AddImageToDraftScreen.ImageDefinition imageDefinition) {
        return new ImageEntry(imageDefinition.textureSource(), imageDefinition.width(), imageDefinition.height());
    }

    public @Nullable Entry getSelected() {
        return getEntrySafe(selectedEntryIndex);
    }

    public @Nullable Entry getHovered() {
        return getEntrySafe(hoveredEntryIndex);
    }

    /**
     * Returns null for a negative index or one past the end, so stale indices after removals never
     * throw.
     */
    public @Nullable Entry getEntrySafe(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    /**
     * Sums the heights of the entries above the given index. For example, heights 9, 40 and 18
     * give 49 for index 2; an index past the end stops at the last entry and yields the total
     * height.
     */
    protected int getEntryY(int index) {
        int y = 0;
        for (int i = 0; i < index; i++) {
            Entry entry = getEntrySafe(i);
            if (entry == null) {
                break;
            }
            y += entry.getItemHeight();
        }
        return y;
    }

    /**
     * Like getEntryY but also counts the entry at the index, so heights 9, 40, 18 give 67 for
     * index 2. Callers pass entries.size() - 1 to get the total; on an empty list that is -1, the
     * loop does not run and 0 is returned.
     */
    protected int getEntryBottomY(int index) {
        int y = 0;
        for (int i = 0; i <= index; i++) {
            Entry entry = getEntrySafe(i);
            if (entry == null) {
                break;
            }
            y += entry.getItemHeight();
        }
        return y;
    }

    /**
     * Keeps a text entry at the end so typing can continue after an image, unless less than one
     * text row of height remains. Every path resets the selection to the first entry.
     */
    public void addTextIfNeeded() {
        if (!entries.isEmpty()) {
            // The last entry is already text, so nothing is added.
            if (entries.getLast() instanceof TextEntry) {
                selectedEntryIndex = 0;
                return;
            }
            // No room left for another line of text
            int space = HandbooksConst.NOTE_TEXT_HEIGHT - getEntryBottomY(entries.size() - 1);
            // For example, with a row height of r and only r - 1 pixels left below the last entry,
            // no text entry is added.
            if (space < textRenderer.field_2000) {
                selectedEntryIndex = 0;
                return;
            }
        }
        // Reached when the list is empty or ends with an image that still leaves room for a row.
        entries.add(new TextEntry(""));
        selectedEntryIndex = 0;
    }

    /**
     * Calls clearEmpty first, which removes trailing blank text entries from the live list as well
     * as from the result.
     */
    public List<PagePart> buildPageParts() {
        clearEmpty();
        List<PagePart> list = new ArrayList<>();
        for (Entry e : entries) {
            if (e instanceof TextEntry textEntry) {
                // Text goes back from display form to stored form, the reverse of createEntry.
                list.add(new TextPagePart(HandbooksConst.bookDisplayToOriginal(textEntry.text)));
            } else if (e instanceof ImageEntry imageEntry) {
                // Server images are stored by id. Any other source goes through createRawPagePart,
                // and when that returns null the image is left out of the result.
                if (imageEntry.textureSource instanceof TextureSource.ServerImage(int id)) {
                    list.add(new ServerImagePagePart(id, imageEntry.width, imageEntry.height));
                } else {
                    RawImagePagePart raw = TextureSource.createRawPagePart(imageEntry.textureSource, imageEntry.width, imageEntry.height);
                    if (raw != null) {
                        list.add(raw);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Opens the image screen only when an entry is selected; the new image is inserted directly
     * after it. The height limit is the space left below all entries. For example, if the entries
     * fill all but 12 pixels, the screen opens with a limit of 12.
     */
    public void openAddImageScreen() {
        Entry current = getSelected();
        if (current != null) {
            // The index is captured now, so the callback inserts at the position the selection had
            // when the screen opened.
            int currentIndex = entries.indexOf(current);
            int bottom = getEntryBottomY(entries.size() - 1);
            int maxH = HandbooksConst.NOTE_TEXT_HEIGHT - bottom;
            // Below 10 pixels of free height the call does nothing.
            if (maxH >= 10) {
                class_310.method_1551().method_1507(new AddImageToDraftScreen(screen, screen.getStack(), screen.getHand(), maxH, false, definition -> {
                    entries.add(currentIndex + 1, createEntry(definition));
                    addTextIfNeeded();
                }));
            }
        }
    }

    // Removes trailing blank text entries
    private void clearEmpty() {
        // Walks backward from the end and stops at the first image or non-blank text. For ["a",
        // "", image, "", " "] it removes the last two entries and keeps the blank one above the
        // image.
        ListIterator<Entry> iterator = entries.listIterator(entries.size());
        while (iterator.hasPrevious()) {
            Entry e = iterator.previous();
            if (!(e instanceof TextEntry textEntry) || !textEntry.text.isBlank()) {
                return;
            }
            iterator.remove();
        }
    }

    private void drawEntryIndex(class_332 context, int entryX, int entryY, boolean focused) {
        // Draws a gray ">" right-aligned just left of the entry. The alpha byte shifted into the
        // top eight bits is 187 when the entry is focused or hovered and 68 otherwise.
        context.method_51433(textRenderer, ">", entryX - textRenderer.method_1727(">"), entryY, 0x888888 | (focused ? 187 : 68) << 24, false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // renderGui returns the index of the entry under the mouse, and that becomes the target
        // for later pointer events.
        hoveredEntryIndex = renderGui(context, x, y, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The selection moves to the hovered entry only when that entry reports the click as
        // handled. Image entries return false unless one of their buttons was hit, so clicking the
        // image itself does not select it.
        Entry hovered = getHovered();
        if (hovered instanceof class_364 hoveredElement && hoveredElement.method_25402(click, doubled)) {
            selectedEntryIndex = hoveredEntryIndex;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // Drags go to the hovered entry found during the last render.
        Entry hovered = getHovered();
        if (hovered instanceof class_364 hoveredElement) {
            return hoveredElement.method_25403(click, offsetX, offsetY);
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        Entry hovered = getHovered();
        if (hovered instanceof class_364 hoveredElement) {
            return hoveredElement.method_25406(click);
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        Entry hovered = getHovered();
        if (hovered instanceof class_364 hoveredElement) {
            return hoveredElement.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        return false;
    }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        // Mouse movement goes to every entry that accepts events, not only the hovered one.
        for (Entry entry : entries) {
            if (entry instanceof class_364 element) {
                element.method_16014(mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        Entry selected = getSelected();
        // The up and down keys change the selected entry only when the selected entry did not
        // handle the key. The index stays within the list bounds.
        if (selected instanceof class_364 selectedElement && selectedElement.method_25404(input)) {
            return true;
        }
        // Up and down are reported as handled even at the first or last entry, so the key is not
        // passed on.
        if (input.comp_4795() == GLFW.GLFW_KEY_UP) {
            if (selectedEntryIndex > 0) {
                selectedEntryIndex--;
            }
            return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_DOWN) {
            // On an empty list the bound is -1, so the index never moves.
            if (selectedEntryIndex < entries.size() - 1) {
                selectedEntryIndex++;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean method_16803(class_11908 input) {
        Entry selected = getSelected();
        if (selected instanceof class_364 selectedElement) {
            return selectedElement.method_16803(input);
        }
        return false;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        Entry selected = getSelected();
        if (selected instanceof class_364 selectedElement) {
            return selectedElement.method_25400(input);
        }
        return false;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Hit test over the page rectangle, with the right and bottom edges excluded.
        return mouseX >= x && mouseX < x + method_25368() && mouseY >= y && mouseY < y + method_25364();
    }

    @Override
    public void method_25365(boolean focused) {
    }

    @Override
    public boolean method_25370() {
        // The widget counts as focused exactly when the selected index names an existing entry.
        return getSelected() != null;
    }

    @Override
    public class_8030 method_48202() {
        return new class_8030(x, y, method_25368(), method_25364());
    }

    @Override
    public class_6380 method_37018() {
        // Picks one of three values, in this order: an entry is selected, an entry is hovered, or
        // neither.
        return getSelected() != null ? class_6380.field_33786 : getHovered() != null ? class_6380.field_33785 : class_6380.field_33784;
    }

    @Override
    public void method_37020(class_6382 builder) {
    }

    @Override
    public void method_46421(int x) {
        this.x = x;
    }

    @Override
    public void method_46419(int y) {
        this.y = y;
    }

    @Override
    public int method_46426() {
        return x;
    }

    @Override
    public int method_46427() {
        return y;
    }

    @Override
    public int method_25368() {
        // Width and height are the fixed page size, whatever the entries hold.
        return HandbooksConst.NOTE_TEXT_WIDTH;
    }

    @Override
    public int method_25364() {
        return HandbooksConst.NOTE_TEXT_HEIGHT;
    }

    @Override
    public void method_48206(Consumer<class_339> consumer) {
    }

    /**
     * Adds two 8-by-8 buttons to a page image, one to delete the entry and one to edit it. The
     * texture source and size can be changed in place by the edit callback, and the getters below
     * report the current values.
     */
    private class ImageEntry extends PageRenderer.ImageEntry implements class_364 {
        private static final class_8666 DELETE_BUTTON_TEXTURES = new class_8666(Handbooks.id("widget/delete_image_button"), Handbooks.id("widget/delete_image_button_highlighted"));
        private static final class_8666 EDIT_BUTTON_TEXTURES = new class_8666(Handbooks.id("widget/edit_image_button"), Handbooks.id("widget/edit_image_button_highlighted"));

        private final class_4185 deleteButton;
        private final class_4185 editButton;

        private TextureSource textureSource;
        private int width, height;

        public ImageEntry(TextureSource textureSource, int width, int height) {
            this.textureSource = textureSource;
            this.width = width;
            this.height = height;
            deleteButton = new class_344(8, 8, DELETE_BUTTON_TEXTURES, button -> {
                // Removes this entry from the shared list, then restores a trailing text entry if
                // there is room for one.
                entries.remove(this);
                addTextIfNeeded();
            }, class_5244.field_39003);
            editButton = new class_344(8, 8, EDIT_BUTTON_TEXTURES, button -> {
                // Page height used by every entry except this one
                int occupied = getEntryBottomY(entries.size() - 1) - getItemHeight();
                class_310.method_1551().method_1507(new AddImageToDraftScreen(screen, screen.getStack(), screen.getHand(), HandbooksConst.NOTE_TEXT_HEIGHT - occupied, new AddImageToDraftScreen.ImageDefinition(this.textureSource, this.width, this.height), img -> {
                    // The edit result replaces this entry's source and size in place rather than
                    // creating a new entry.
                    this.textureSource = img.textureSource();
                    this.width = img.width();
                    this.height = img.height();
                }));
            }, class_5244.field_39003);
        }

        @Override
        public void renderGui(class_332 context, int x, int y, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            drawEntryIndex(context, x, y, method_25370() || hovered);
            super.renderGui(context, x, y, mouseX, mouseY, hovered, tickDelta);
            // Buttons are placed again every frame because the entry's y changes when the entries
            // above it change height. The delete button sits 4 pixels from the right edge, and the
            // edit button is 10 pixels further left (8 for its width plus a 2-pixel gap).
            deleteButton.method_48229(x + HandbooksConst.NOTE_TEXT_WIDTH - 8 - 4, y);
            deleteButton.method_25394(context, mouseX, mouseY, tickDelta);
            editButton.method_48229(x + HandbooksConst.NOTE_TEXT_WIDTH - 8 - 4 - 8 - 2, y);
            editButton.method_25394(context, mouseX, mouseY, tickDelta);
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            // Tests the click against the button bounds set during the last render.
            if (deleteButton.method_25405(click.comp_4798(), click.comp_4799())) {
                return deleteButton.method_25402(click, doubled);
            }
            if (editButton.method_25405(click.comp_4798(), click.comp_4799())) {
                return editButton.method_25402(click, doubled);
            }
            return false;
        }

        @Override
        public void method_25365(boolean focused) {
        }

        @Override
        public boolean method_25370() {
            // Selected when its current list position equals the selected index; a removed entry
            // gets -1 and never matches.
            return selectedEntryIndex == entries.indexOf(this);
        }

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            int y = getEntryY(entries.indexOf(this));
            return mouseX >= EditPageWidget.this.x && mouseX < EditPageWidget.this.x + EditPageWidget.this.method_25368() && mouseY >= y && mouseY < y + EditPageWidget.this.method_25364();
        }

        @Override
        protected @Nullable class_2960 getTexture() {
            return textureSource.getTexture(true);
        }

        @Override
        protected int getTextureWidth() {
            return width;
        }

        @Override
        protected int getTextureHeight() {
            return height;
        }
    }

    /**
     * Edits one paragraph of text; newlines are never kept in text, because setText moves each
     * further line into a new entry. The selection manager reads and writes text through getText
     * and setText and checks each candidate edit against the page height. lines, wrapped,
     * cursorPos and selectionRectangles are caches that update and updateCursorPos rebuild.
     */
    private class TextEntry extends PageRenderer.TextEntry implements class_364 {
        /**
         * start is the offset in text of the row's first character, used to map cursor offsets to
         * rows and back.
         */
        private record Line(String string, class_2561 text, class_2583 style, int start) {
        }

        private String text;
        private final List<Line> lines = new ArrayList<>();
        private final List<class_2561> wrapped = new ArrayList<>();
        private final Vector2i cursorPos = new Vector2i();
        private final List<class_768> selectionRectangles = new ArrayList<>();
        private final class_3728 selectionManager;
        /**
         * The origin from the last render, used to turn click coordinates into positions inside
         * the entry.
         */
        private int entryX, entryY;

        private TextEntry(String text) {
            setText(text);
            selectionManager = new class_3728(
                    this::getText,
                    s -> selectedEntryIndex = this.setText(s),
                    class_3728.method_27550(class_310.method_1551()),
                    class_3728.method_27561(class_310.method_1551()),
                    s -> {
                        // Accept the edit only if the page still fits
                        if (s.length() >= 1024) {
                            // Edits of 1024 characters or more are refused.
                            return false;
                        }
                        // Counts the rows the candidate would take, wrapping each
                        // newline-separated piece on its own and counting an empty piece as one
                        // row. For example, "ab\n\ncd" gives 1 + 1 + 1 = 3 rows when each piece
                        // fits in one row.
                        int[] size = new int[1];
                        for (String sub : s.split("\\n", -1)) {
                            if (sub.isEmpty()) {
                                size[0]++;
                            } else {
                                wrapLines(sub, (style, start, end) -> size[0]++);
                            }
                        }
                        // The row count is unchanged, so the page height is unchanged and the edit
                        // is accepted without summing.
                        if (size[0] == wrapped.size()) {
                            return true;
                        }
                        int i = 0;
                        // Totals the page height with this entry's height replaced by the
                        // candidate's rows times the row height.
                        for (Entry e : entries) {
                            int h = e == this ? size[0] * textRenderer.field_2000 : e.getItemHeight();
                            i += h;
                        }
                        return i <= HandbooksConst.NOTE_TEXT_HEIGHT;
                    }
            );
            // Builds the wrapped rows and cursor position now that the selection manager exists,
            // since updateCursorPos reads it.
            update();
        }

        public String getText() {
            return text;
        }

        /**
         * The first newline-separated piece stays here; each further piece becomes a new entry
         * inserted right after this one, in order. The limit of -1 keeps trailing empty pieces, so
         * "ab\n" adds one empty entry. For this entry at index 2 with "ab\ncd\nef", "cd" goes to 3
         * and "ef" to 4, and 4 is returned, which the manager's setter stores as the selected
         * index. The caches are not rebuilt here; callers run update afterwards.
         */
        public int setText(String text) {
            int thisIndex = entries.indexOf(this);
            String[] breaks = text.split("\\n", -1);
            for (int i = 1; i < breaks.length; i++) {
                entries.add(thisIndex + i, new TextEntry(breaks[i]));
            }
            this.text = HandbooksConst.bookOriginalToDisplay(breaks[0]);
            return thisIndex + breaks.length - 1;
        }

        /**
         * Must run after every text change, because rendering, cursor placement and click mapping
         * all read the cached rows.
         */
        public void update() {
            lines.clear();
            // Each wrapped row arrives as a style and start and end offsets into text, and it is
            // stored with its styled copy.
            wrapLines(text, (style, start, end) -> {
                String sub = text.substring(start, end);
                lines.add(new Line(sub, class_2561.method_43470(sub).method_10862(style), style, start));
            });
            wrapped.clear();
            lines.forEach(line -> {
                wrapped.add(line.text);
            });
            updateCursorPos();
        }

        private void wrapLines(String text, class_5225.class_5229 consumer) {
            textRenderer.method_27527().method_27485(text, HandbooksConst.NOTE_TEXT_WIDTH, class_2583.field_24360, true, consumer);
        }

        public void updateCursorPos() {
            selectionManager.method_27548(selectionManager.method_16201(), selectionManager.method_16203());
            // The cursor is drawn at the first index the manager reports, and the two indices span
            // the selection.
            int start = selectionManager.method_16201();
            int end = selectionManager.method_16203();
            cursorPos.set(getPosOfCursor(start));
            selectionRectangles.clear();
            // One row gives one rectangle between the two x positions. Two rows give the tail of
            // the first row and the head of the last, and more rows add a full-width block in
            // between. With row height 9, a start at x 30 on row 0 and an end at x 12 on row 3
            // give rows = 3 and rectangles (30,0,W-30,9), (0,27,12,9) and (0,9,W,18).
            if (start != end) {
                Vector2i st = getPosOfCursor(Math.min(start, end));
                Vector2i en = getPosOfCursor(Math.max(start, end));
                int dy = en.y - st.y;
                int rows = dy / textRenderer.field_2000;
                if (rows == 0) {
                    selectionRectangles.add(new class_768(st.x, st.y, en.x - st.x, textRenderer.field_2000));
                } else if (rows >= 1) {
                    selectionRectangles.add(new class_768(st.x, st.y, HandbooksConst.NOTE_TEXT_WIDTH - st.x, textRenderer.field_2000));
                    selectionRectangles.add(new class_768(0, en.y, en.x, textRenderer.field_2000));
                    if (rows >= 2) {
                        selectionRectangles.add(new class_768(0, st.y + textRenderer.field_2000, HandbooksConst.NOTE_TEXT_WIDTH, (rows - 1) * textRenderer.field_2000));
                    }
                }
            }
        }

        /**
         * Takes the last row whose start is at or before the cursor, so an offset on a wrap
         * boundary belongs to the later row. x is the width of the styled prefix and y is the row
         * index times the row height. For rows starting at 0 and 20, offset 25 gives row 1 with
         * the width of five characters. With no rows it returns (0, 0).
         */
        private Vector2i getPosOfCursor(int cursor) {
            for (int i = lines.size() - 1; i >= 0; i--) {
                Line line = lines.get(i);
                if (line.start <= cursor) {
                    int width = textRenderer.method_27525(class_2561.method_43470(line.string.substring(0, cursor - line.start)).method_10862(line.style));
                    return new Vector2i(width, i * textRenderer.field_2000);
                }
            }
            return new Vector2i();
        }

        /**
         * Takes coordinates relative to the entry. Left of it gives offset 0, right of the page
         * width gives the end of the whole text, above the first row gives 0, and below the last
         * row gives the end. Otherwise the result is the row's start plus the character index
         * found at x within that row.
         */
        private int getCursorOfPos(int x, int y) {
            if (x < 0) {
                return 0;
            }
            if (x > HandbooksConst.NOTE_TEXT_WIDTH) {
                return text.length();
            }
            int l = y / textRenderer.field_2000;
            if (l < 0) {
                return 0;
            }
            if (l >= lines.size()) {
                return text.length();
            }
            Line line = lines.get(l);
            return line.start + textRenderer.method_27527().method_27484(line.string, x, line.style);
        }

        /**
         * Collapses the selection to the end of the text.
         */
        public void setSelectionToEnd() {
            selectionManager.method_27548(text.length(), text.length());
        }

        @Override
        protected List<class_2561> getWrapped() {
            return wrapped;
        }

        @Override
        public void renderGui(class_332 context, int x, int y, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // Stored so later clicks can be converted into coordinates inside this entry.
            entryX = x;
            entryY = y;
            drawEntryIndex(context, x, y, method_25370() || hovered);
            if (method_25370()) {
                // The selection is painted only for the selected entry, and before the text so the
                // text draws over it.
                for (class_768 rect2i : selectionRectangles) {
                    context.method_25294(x + rect2i.method_3321(), y + rect2i.method_3322(), x + rect2i.method_3321() + rect2i.method_3319(), y + rect2i.method_3322() + rect2i.method_3320(), -1157627649);
                }
            }
            super.renderGui(context, x, y, mouseX, mouseY, hovered, tickDelta);
            // Blinking cursor
            if (method_25370() && class_156.method_658() % 1000L > 500L) {
                int cX = x + cursorPos.x;
                int cY = y + cursorPos.y;
                context.method_25294(cX, cY, cX + 1, cY + textRenderer.field_2000, -16777216);
            }
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            // Places the cursor at the clicked character, using the input's flag to decide whether
            // the selection is extended. It always returns true, which lets the outer widget
            // select this entry.
            selectionManager.method_27560(getCursorOfPos((int) click.comp_4798() - entryX, (int) click.comp_4799() - entryY), click.method_74239());
            updateCursorPos();
            return true;
        }

        @Override
        public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
            // Dragging always extends the selection from its anchor to the character under the
            // pointer.
            selectionManager.method_27560(getCursorOfPos((int) click.comp_4798() - entryX, (int) click.comp_4799() - entryY), true);
            updateCursorPos();
            return true;
        }

        @Override
        public boolean method_25400(class_11905 input) {
            // Only inputs that report themselves as valid are inserted. The insertion goes through
            // the manager's checker, and a setter call may split the entry when the text has
            // newlines.
            if (input.method_74227()) {
                selectionManager.method_16197(input.method_74226());
                update();
                return true;
            }
            return false;
        }

        @Override
        public void method_25365(boolean focused) {
        }

        @Override
        public boolean method_25370() {
            return selectedEntryIndex == entries.indexOf(this);
        }

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            int y = getEntryY(entries.indexOf(this));
            return mouseX >= EditPageWidget.this.x && mouseX < EditPageWidget.this.x + EditPageWidget.this.method_25368() && mouseY >= y && mouseY < y + EditPageWidget.this.method_25364();
        }

        @Override
        public boolean method_25404(class_11908 input) {
            // Four shortcut checks are passed to the manager. The first refreshes only the cursor,
            // the second refreshes nothing, and the last two rebuild the rows.
            if (input.method_74241()) {
                selectionManager.method_27563();
                updateCursorPos();
                return true;
            } else if (input.method_74242()) {
                selectionManager.method_27559();
                return true;
            } else if (input.method_74243()) {
                selectionManager.method_27554();
                update();
                return true;
            } else if (input.method_74244()) {
                selectionManager.method_27547();
                update();
                return true;
            } else {
                // The flag picks the selection type used by the delete and move calls below.
                class_3728.class_7279 selectionType = input.method_74240() ? class_3728.class_7279.field_38309 : class_3728.class_7279.field_38308;
                switch (input.comp_4795()) {
                    case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
                        // The newline reaches setText through the manager, so this entry splits
                        // and the selection moves to the new entry, provided the checker finds
                        // room.
                        selectionManager.method_16197("\n");
                        update();
                        return true;
                    }
                    case GLFW.GLFW_KEY_BACKSPACE -> {
                        // An empty entry is removed and a trailing text entry is restored if
                        // needed. The selection then moves to the entry above, or to the last
                        // entry when the removed one was first, overriding the 0 set by
                        // addTextIfNeeded.
                        if (text.isEmpty()) {
                            int i = entries.indexOf(this);
                            entries.remove(this);
                            addTextIfNeeded();
                            selectedEntryIndex = i >= 1 ? i - 1 : entries.size() - 1;
                        } else {
                            int i;
                            // Backspace at the very start merges into the previous text entry
                            if (selectionManager.method_16201() == selectionManager.method_16203() && selectionManager.method_16201() == 0 && (i = entries.indexOf(this)) >= 1 && entries.get(i - 1) instanceof TextEntry prev) {
                                int join = prev.text.length();
                                prev.setText(prev.text + text);
                                prev.selectionManager.method_27548(join, join);
                                prev.update();
                                entries.remove(i);
                                selectedEntryIndex = i - 1;
                            } else {
                                // Otherwise deletes one step backward, or the selection, using the
                                // manager.
                                selectionManager.method_42574(-1, selectionType);
                                update();
                            }
                        }
                        return true;
                    }
                    case GLFW.GLFW_KEY_DELETE -> {
                        selectionManager.method_42574(1, selectionType);
                        update();
                        return true;
                    }
                    case GLFW.GLFW_KEY_RIGHT -> {
                        // Moves the cursor one step, passing the input flag and selection type so
                        // the selection may be extended.
                        selectionManager.method_42575(1, input.method_74239(), selectionType);
                        updateCursorPos();
                        return true;
                    }
                    case GLFW.GLFW_KEY_LEFT -> {
                        selectionManager.method_42575(-1, input.method_74239(), selectionType);
                        updateCursorPos();
                        return true;
                    }
                }
                // Unhandled keys return false so the outer widget can use up and down to change
                // the selected entry.
                return false;
            }
        }
    }
}
