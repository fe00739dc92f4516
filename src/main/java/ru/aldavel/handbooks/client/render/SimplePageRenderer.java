/*
 * Concrete renderer that handles only text parts and server image parts. Text becomes pre-wrapped
 * lines, and server images become ImageEntry objects backed by TextureSource.ServerImage. Any
 * other PagePart makes createEntry throw a MatchException.
 */
package ru.aldavel.handbooks.client.render;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.client.TextureSource;
import ru.aldavel.handbooks.component.PagePart;
import ru.aldavel.handbooks.component.ServerImagePagePart;
import ru.aldavel.handbooks.component.TextPagePart;

public class SimplePageRenderer extends PageRenderer {

    @Override
    protected Entry createEntry(PagePart part) {
        if (part instanceof TextPagePart(String text)) {
            // Text goes through bookOriginalToDisplay before wrapping, so the display form is what
            // gets wrapped.
            return new TextEntry(HandbooksConst.bookOriginalToDisplay(text));
        } else if (part instanceof ServerImagePagePart(int id, int width, int height)) {
            return new ImageEntry(new TextureSource.ServerImage(id), width, height);
        }
        throw new MatchException("Unknown PagePart " + part, null);
    }

    private static class TextEntry extends PageRenderer.TextEntry {

        private final List<class_2561> wrapped = new ArrayList<>();

        private TextEntry(String text) {
            // Wrapping runs once here, to NOTE_TEXT_WIDTH. Each line the callback reports becomes
            // a literal text of that substring with its style, and the same list is reused on
            // every render.
            class_310.method_1551().field_1772.method_27527()
                    .method_27485(
                            text,
                            HandbooksConst.NOTE_TEXT_WIDTH,
                            class_2583.field_24360,
                            true,
                            (style, start, end) -> wrapped.add(class_2561.method_43470(text.substring(start, end)).method_10862(style))
                    );
        }

        @Override
        protected List<class_2561> getWrapped() {
            return wrapped;
        }

    }

    private static class ImageEntry extends PageRenderer.ImageEntry {

        private final TextureSource textureSource;
        private final int width;
        private final int height;

        private ImageEntry(TextureSource textureSource, int width, int height) {
            this.textureSource = textureSource;
            this.width = width;
            this.height = height;
        }

        @Nullable
        @Override
        protected class_2960 getTexture() {
            // errorWrapped is false, so an image that has not arrived draws nothing while still
            // keeping its reserved height.
            return textureSource.getTexture(false);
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

}
