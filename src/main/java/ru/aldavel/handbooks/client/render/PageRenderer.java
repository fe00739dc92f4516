/*
 * Lays out a page as a vertical stack of entries, one per PagePart, each built by the subclass
 * through createEntry. renderGui draws them top to bottom, advancing y by each entry's
 * getItemHeight, and reports which entry the mouse is over. TextEntry and ImageEntry supply the
 * drawing for wrapped text and for images, and leave subclasses to provide the lines, the texture
 * and the size.
 */
package ru.aldavel.handbooks.client.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.jetbrains.annotations.Nullable;

import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.component.PagePart;

public abstract class PageRenderer {

    protected final List<Entry> entries = new ArrayList<>();

    public void initWith(PageComponent component) {
        // Clearing first lets the same renderer be reused for another page without keeping old
        // entries.
        entries.clear();
        for (PagePart part : component.parts()) {
            entries.add(createEntry(part));
        }
    }

    /**
     * @return hovered entry index or -1 if not
     */
    public int renderGui(class_332 context, int x, int y, int mouseX, int mouseY, float tickDelta) {
        int hoveredIndex = -1;
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Entry entry = entries.get(i);
            int entryHeight = entry.getItemHeight();
            // Half-open bounds over the full content width: with y=10 and heights 18 then 40,
            // mouseY 27 hovers index 0 and mouseY 28 hovers index 1.
            boolean hovered = mouseX >= x && mouseX < x + HandbooksConst.NOTE_TEXT_WIDTH && mouseY >= y && mouseY < y + entryHeight;
            if (hovered) {
                hoveredIndex = i;
            }
            entry.renderGui(context, x, y, mouseX, mouseY, hovered, tickDelta);
            y += entryHeight;
        }
        return hoveredIndex;
    }

    protected abstract Entry createEntry(PagePart part);

    public abstract static class Entry {

        public abstract void renderGui(class_332 context, int x, int y, int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract int getItemHeight();

    }

    public abstract static class TextEntry extends Entry {

        @Override
        public void renderGui(class_332 context, int x, int y, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            int textY = y;
            for (class_2561 text : getWrapped()) {
                // Lines are drawn in opaque black without shadow.
                context.method_51439(textRenderer, text, x, textY, 0xFF000000, false);
                textY += textRenderer.field_2000;
            }
        }

        @Override
        public int getItemHeight() {
            // An empty text still reserves one line of 9 px; three lines take 27.
            return Math.max(1, getWrapped().size()) * 9;
        }

        protected abstract List<class_2561> getWrapped();

    }

    public abstract static class ImageEntry extends Entry {

        @Override
        public void renderGui(class_332 context, int x, int y, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            class_2960 texture = getTexture();
            // With no texture nothing is drawn, but getItemHeight still reserves the full height,
            // so later entries keep their place.
            if (texture != null) {
                int width = getTextureWidth();
                int height = getTextureHeight();
                // centre the image horizontally within the 134 px content width
                int textureX = x + ((HandbooksConst.NOTE_TEXT_WIDTH - width) >> 1);
                context.method_25290(class_10799.field_56883, getTexture(), textureX, y, 0.0F, 0.0F, width, height, width, height);
            }
        }

        @Override
        public int getItemHeight() {
            return getTextureHeight();
        }

        @Nullable
        protected abstract class_2960 getTexture();

        protected abstract int getTextureWidth();

        protected abstract int getTextureHeight();

    }

}
