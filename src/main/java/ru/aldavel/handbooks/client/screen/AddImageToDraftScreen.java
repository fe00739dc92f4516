/*
 * Lets the user choose an image for a draft page and set its drawn width and height with two
 * sliders. The image comes either from a typed URL, taken when the load button is pressed, or from
 * a file dropped onto the window. The current choice lives in texture, and closeCurrentTexture
 * releases it unless keptTexture marks it as the draft's own; both the cancel path and
 * method_25419 go through it. Size limits come from ServerImagesManager: a dropped file is checked
 * as soon as it is read, and a URL image is checked in method_25420 once its download has produced
 * an image. Done hands an ImageDefinition to consumer and then returns to parent.
 */
package ru.aldavel.handbooks.client.screen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.channels.Channels;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.client.DownloadedTexturesManager;
import ru.aldavel.handbooks.client.ServerImagesManager;
import ru.aldavel.handbooks.client.TextureSource;
import ru.aldavel.handbooks.client.screen.widget.ClampedIntSlider;

public class AddImageToDraftScreen extends ItemScreen {

    private static final class_2561 DROP_TEXT = class_2561.method_43471("screen.handbooks.add_image.drop");
    private static final class_2561 DROP_INVALID_TEXT = class_2561.method_43471("screen.handbooks.add_image.drop.invalid").method_27692(class_124.field_1061);
    /**
     * Shared by every instance, so each dropped file gets a new texture id for the whole session
     * and a later drop never registers under an earlier one's id.
     */
    private static final AtomicInteger DROPPED_IMAGES_ID = new AtomicInteger();

    private final class_437 parent;
    private final int maxHeight;
    private final Consumer<ImageDefinition> consumer;
    private TextureSource texture;
    // The texture the draft refers to: closing or replacing never releases it.
    private TextureSource keptTexture;
    private class_342 urlField;
    private class_4185 doneButton;
    /**
     * Set by the URL field's listener only when the typed text parses as a URL, otherwise null.
     */
    private String providedUrl = null;
    private int imageY;
    private int imageWidth;
    private int imageHeight;

    /**
     * Prompt drawn in the empty image area; null hides it, as after a successful load or when
     * editing an existing image.
     */
    private class_2561 backgroundText = DROP_TEXT;
    private boolean downloadedFromUrl;

    /**
     * Builds an empty screen; edit only picks the title key. The default width is maxHeight capped
     * at the note text width, so with maxHeight 100 and a wider text column the image starts 100
     * by 100.
     */
    public AddImageToDraftScreen(class_437 parent, class_1799 stack, class_1268 hand, int maxHeight, boolean edit, Consumer<ImageDefinition> consumer) {
        super(class_2561.method_43471("screen.handbooks.edit_draft."
                + (edit ? "edit_image" : "add_image")), stack, hand);
        this.parent = parent;
        this.maxHeight = maxHeight;
        this.consumer = consumer;
        imageWidth = Math.min(HandbooksConst.NOTE_TEXT_WIDTH, maxHeight);
        imageHeight = maxHeight;
    }

    /**
     * Opens on an existing image, which becomes both texture and keptTexture, so cancelling or
     * loading something else never releases the texture the draft still uses.
     */
    public AddImageToDraftScreen(class_437 parent, class_1799 stack, class_1268 hand, int maxHeight, ImageDefinition image, Consumer<ImageDefinition> consumer) {
        this(parent, stack, hand, maxHeight, true, consumer);
        texture = keptTexture = image.textureSource;
        imageWidth = image.width();
        imageHeight = image.height();
        backgroundText = null;
    }

    @Override
    protected void initItemScreen() {
        // Centres the whole block vertically: the maxHeight image area, a 10 gap, the URL row,
        // then the slider row and the done row, each 20 high and each after a 5 gap. With a height
        // of 300 and maxHeight 100 this gives (300 - 180) >> 1 = 60.
        imageY = (field_22790 - maxHeight - 10 - 20 - 5 - 20 - 5 - 20) >> 1;
        // The controls span 250 pixels, two 120-wide widgets with a 10 gap, centred horizontally.
        int left = (field_22789 - 250) >> 1;
        class_2561 loadText = class_2561.method_43471("screen.handbooks.add_image.load");
        int loadButtonWidth = field_22793.method_27525(loadText) + 8;
        // The field is built only once, so typed text and its listener survive the re-init that a
        // resize triggers; after that it is only moved and added again.
        if (urlField == null) {
            urlField = new class_342(field_22793, 245 - loadButtonWidth, 20, class_5244.field_39003);
            urlField.method_47404(class_2561.method_43471("screen.handbooks.add_image.image_url").method_27692(class_124.field_1080));
            // URI.create or toURL throws for malformed or relative text, including an empty
            // string, and the field is then recoloured and providedUrl cleared.
            urlField.method_1863(s -> {
                try {
                    URI.create(s).toURL();
                    providedUrl = s;
                    urlField.method_1868(-1);
                } catch (Exception e) {
                    providedUrl = null;
                    urlField.method_1868(-43691);
                }
            });
            urlField.method_1880(HandbooksConst.MAX_HANDBOOK_IMAGE_URL);
            if (providedUrl != null) {
                urlField.method_1852(providedUrl);
            }
        }
        // Placed 10 pixels below the image area.
        urlField.method_48229(left, imageY + maxHeight + 10);
        method_37063(urlField);
        // Loading first releases whatever was shown and then points texture at the typed URL; the
        // download itself starts when method_25420 asks for it.
        method_37063(class_4185.method_46430(loadText, button -> {
                    closeCurrentTexture();
                    backgroundText = null;
                    texture = new TextureSource.Url(providedUrl);
                }).method_46434(left + 250 - loadButtonWidth, urlField.method_46427(), loadButtonWidth, 20)
                .method_46431());
        // Each slider starts from the current width or height field, so values are kept across
        // re-init. Width ranges from 10 to the note text width, and height from 10 to maxHeight.
        method_37063(new ClampedIntSlider(left, urlField.method_46427() + 20 + 5, 120, 20,
                i -> class_2561.method_43469("screen.handbooks.add_image.width", i),
                i -> imageWidth = i, 10, HandbooksConst.NOTE_TEXT_WIDTH, imageWidth));
        method_37063(new ClampedIntSlider(left + 120 + 10, urlField.method_46427() + 20 + 5, 120, 20,
                i -> class_2561.method_43469("screen.handbooks.add_image.height", i),
                i -> imageHeight = i, 10, maxHeight, imageHeight));
        // Recording texture in keptTexture before method_25419 stops closeCurrentTexture from
        // releasing the texture just handed to consumer. With no texture the screen simply closes.
        doneButton = class_4185.method_46430(class_5244.field_24334, button -> {
            if (texture != null) {
                consumer.accept(new ImageDefinition(texture, imageWidth, imageHeight));
                keptTexture = texture;
            }
            method_25419();
        }).method_46434(left, urlField.method_46427() + 25 + 25, 120, 20)
                .method_46431();
        // Starts disabled; method_25420 decides each frame whether to enable it.
        doneButton.field_22763 = false;
        method_37063(doneButton);
        // Cancel releases the chosen texture unless it is the draft's. The second release inside
        // method_25419 then finds texture null and does nothing.
        method_37063(class_4185.method_46430(class_5244.field_24335, button -> {
                    closeCurrentTexture();
                    method_25419();
                }).method_46434(left + 120 + 10, doneButton.method_46427(), 120, 20)
                .method_46431());
    }

    /**
     * Releases the download or the registered texture, unless the draft refers to it, and brings
     * back the drop prompt. It also clears downloadedFromUrl so the next URL gets the size check
     * again.
     */
    private void closeCurrentTexture() {
        if (texture instanceof TextureSource.Url(String url) && !texture.equals(keptTexture)) {
            DownloadedTexturesManager.INSTANCE.closeTexture(url);
        } else if (texture instanceof TextureSource.Raw raw && !raw.equals(keptTexture)) {
            field_22787.method_1531().method_4615(raw.id());
        }
        backgroundText = DROP_TEXT;
        texture = null;
        downloadedFromUrl = false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25420(context, mouseX, mouseY, deltaTicks);
        if (backgroundText != null) {
            // Centred in the image area: for maxHeight 100 the text sits (100 - 9) >> 1 = 45 below
            // imageY.
            context.method_27534(field_22793, backgroundText, field_22789 >> 1, imageY + ((maxHeight - 9) >> 1), -5592406);
        }
        // Reset every frame and enabled below only when the texture resolves to a drawable id and,
        // for a URL, its download has not failed.
        doneButton.field_22763 = false;
        // Reject an image loaded from a URL once its re-encoded size exceeds the server limit
        if (!downloadedFromUrl && texture instanceof TextureSource.Url(String url)) {
            // getOrStartDownload begins the download on first use. getLoadedImage stays null until
            // the download finishes, so the size check waits for it.
            class_1011 image = DownloadedTexturesManager.INSTANCE.getOrStartDownload(url).getLoadedImage();
            if (image != null && getRecodedSize(image) > ServerImagesManager.INSTANCE.getMaxImageSizeBytes()) {
                downloadedFromUrl = true;
                closeCurrentTexture();
                // Set after closeCurrentTexture, which would otherwise put the plain drop prompt
                // back.
                backgroundText = createDropTooLargeText();
            }
        }
        if (texture != null) {
            // A server image shows its numeric id in the bottom right corner.
            if (texture instanceof TextureSource.ServerImage(int id)) {
                String text = "Id: " + id;
                context.method_51433(field_22793, text, field_22789 - field_22793.method_1727(text) - 1, field_22790 - 10, -11184811, false);
            }
            // A null id leaves the done button disabled and draws no image.
            class_2960 textureId = texture.getTexture(true);
            if (textureId != null) {
                doneButton.field_22763 = !(texture instanceof TextureSource.Url(String url)
                        && DownloadedTexturesManager.INSTANCE.getOrStartDownload(url).isErrored());
                // The image is centred in the maxHeight area. With a screen width of 400,
                // imageWidth 100, maxHeight 100 and imageHeight 60, it is drawn at x 150 and y
                // imageY + 20.
                context.method_25290(class_10799.field_56883, textureId,
                        (field_22789 - imageWidth) >> 1, imageY + ((maxHeight - imageHeight) >> 1),
                        0f, 0f, imageWidth, imageHeight, imageWidth, imageHeight);
            }
        }
        context.method_27534(field_22793, field_22785, field_22789 >> 1, 8, -1);
    }

    @Override
    public void method_29638(List<Path> paths) {
        // An empty drop keeps the current image.
        if (paths.isEmpty()) {
            return;
        }
        closeCurrentTexture();
        // When several files are dropped, only the last path is used.
        Path path = paths.getLast();
        try {
            byte[] data = Files.readAllBytes(path);
            int maxImageSizeBytes = ServerImagesManager.INSTANCE.getMaxImageSizeBytes();
            // Rejects on the file's own size before decoding, so an oversized file is never
            // decoded.
            if (data.length > maxImageSizeBytes) {
                backgroundText = createDropTooLargeText();
                return;
            }
            class_1011 nativeImage = class_1011.method_49277(data);
            // A file under the limit is still rejected if its re-encoded form is larger. The
            // decoded image is closed here because no texture will own it.
            if (getRecodedSize(nativeImage) > maxImageSizeBytes) {
                nativeImage.close();
                backgroundText = createDropTooLargeText();
                return;
            }
            // The texture is registered under a fresh id, and Raw keeps the original file bytes
            // alongside that id.
            class_2960 id = Handbooks.id("dropped_" + DROPPED_IMAGES_ID.getAndIncrement());
            class_1043 tex = new class_1043(id::method_12832, nativeImage);
            field_22787.method_1531().method_4616(id, tex);
            texture = new TextureSource.Raw(id, data);
            backgroundText = null;
        } catch (Exception e) {
            // A read or decode failure is logged and shows the invalid prompt; closeCurrentTexture
            // has already left texture null.
            Handbooks.LOGGER.warn("Dropped invalid image: {}", path, e);
            backgroundText = DROP_INVALID_TEXT;
        }
    }

    /**
     * Measures the image by writing it through a channel into memory and counting the bytes. An
     * IOException is rethrown unchecked, which the drop handler's catch also covers.
     */
    private static int getRecodedSize(class_1011 image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.method_24032(Channels.newChannel(out));
            return out.size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static class_2561 createDropTooLargeText() {
        return class_2561.method_43469("screen.handbooks.add_image.drop.too_large", formatSize(ServerImagesManager.INSTANCE.getMaxImageSizeBytes()))
                .method_27692(class_124.field_1061);
    }

    /**
     * Rounds down to whole KB and switches to MB with one decimal above 1024 KB: 1048576 bytes
     * gives "1024KB" and 2097152 gives "2.0MB". String.format uses the default locale, so the
     * decimal separator can differ.
     */
    private static String formatSize(int bytes) {
        int kb = bytes / 1024;
        return kb > 1024 ? String.format("%.1fMB", kb / 1024f) : (kb + "KB");
    }

    @Override
    public void method_25419() {
        // Closing releases a texture the draft doesn't hold and goes back to the parent screen
        // instead of leaving the GUI.
        closeCurrentTexture();
        field_22787.method_1507(parent);
    }

    /**
     * Result handed to consumer: the chosen texture with the slider width and height.
     */
    public record ImageDefinition(TextureSource textureSource, int width, int height) {}

}
