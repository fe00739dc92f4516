/*
 * UI tests of the draft's Add image and Edit image screens, driven through StandIn input with the
 * server's limit set to 3 KB for the whole class. Images come from png and are either dropped as
 * files or served by a local HTTP server. savedParts closes the editor and reads back the page the
 * server stored in the main hand. The tests cover size and format refusals, slider sizing, where
 * an image is inserted, page space, and editing or deleting an image entry.
 */
package ru.aldavel.handbooks.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.aldavel.handbooks.StandInSession;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PagePart;
import ru.aldavel.handbooks.component.ServerImagePagePart;
import ru.aldavel.handbooks.component.TextPagePart;
import ru.aldavel.handbooks.config.HandbooksConfig;
import ru.aldavel.handbooks.item.ModItems;
import standin.Input;
import standin.StandIn;

public class AddImageToDraftScreenTest {
    /**
     * Shared with ImagesTest, which writes its own limits here and deletes the file afterwards.
     */
    public static final Path CONFIG = StandInSession.runDir().resolve("config/handbooks/config.json");
    /**
     * The 3KB in TOO_LARGE matches the max_image_size of 3 written in join.
     */
    static final String TOO_LARGE = "Image is too large (max 3KB)", ERROR = "handbooks:textures/gui/texture_error.png";
    @TempDir
    static Path dir;
    static class_3222 player;

    @BeforeAll
    static void join() throws IOException {
        Files.writeString(CONFIG, "{\"max_image_size\": 3}"); // the client learns 3KB when joining
        // Reloaded before the server starts, so the join sends the new limit.
        HandbooksConfig.INSTANCE.loadOrCreate();
        StandIn.startServer();
        player = StandIn.join("Ann");
    }

    @AfterAll
    static void leave() throws IOException {
        StandIn.leave();
        StandIn.stopServer();
        // Deleting and reloading restores the defaults for the classes that run after this one.
        Files.delete(CONFIG);
        HandbooksConfig.INSTANCE.loadOrCreate();
    }

    // Random pixels (black/white for a 1-bit image) written as PNG
    public static byte[] png(int size, int type) throws IOException {
        BufferedImage image = new BufferedImage(size, size, type);
        // Seeding with the size makes each size produce the same bytes on every run.
        Random random = new Random(size);
        // OR-ing 0xFF000000 gives the random colours full alpha.
        for (int i = 0; i < size * size; i++) image.setRGB(i % size, i / size, random.nextBoolean() ? -1 : random.nextInt() | 0xFF000000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Path file(String name, byte[] data) throws IOException {
        return Files.write(dir.resolve(name), data);
    }

    static void openDraft() {
        player.method_31548().method_5447(player.method_31548().method_67532(), new class_1799(ModItems.DRAFT));
        StandIn.use(class_1268.field_5808);
    }

    static List<PagePart> savedParts() {
        // Escape closes the editor, and the tick lets the server apply the sent page before it is
        // read from the main hand.
        Input.escape();
        StandIn.tick();
        return player.method_5998(class_1268.field_5808).method_58694(ModComponents.PAGE).parts();
    }

    static class_339 widget(String label) {
        return Input.widgets().stream().filter(w -> w.method_25369().getString().equals(label)).findFirst().orElseThrow();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 checks 20 ms apart, about 5 seconds; the final assert fails if the condition
        // never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void fileImageIsCheckedSizedAndAddedAfterTheSelectedEntry() throws IOException {
        byte[] small = png(8, BufferedImage.TYPE_INT_ARGB), bigRecoded = png(128, BufferedImage.TYPE_BYTE_BINARY);
        assertTrue(bigRecoded.length < 3072); // this 1-bit PNG grows past 3KB as ARGB
        Path good = file("good.png", small);
        openDraft();
        Input.type("top\nbottom");
        Input.key(265); // up: "top" is selected
        Input.click("Add image");
        assertInstanceOf(AddImageToDraftScreen.class, Input.screen());
        // With no image yet, the width defaults to the page's 134 and the height to 142, because
        // the two text rows take 2 x 9 = 18 px of the 160.
        assertTrue(Input.shown().containsAll(List.of("Drop a PNG image here", "Width: 134", "Height: 142")));
        // The padded file is 4000 bytes, over 3072, so it is refused even though the image itself
        // is small.
        Input.drop(file("raw.png", Arrays.copyOf(small, 4000))); // zeros after the image's end
        assertTrue(Input.shown().contains(TOO_LARGE));
        // This file is under 3072 bytes yet still refused, so the size that counts is that of the
        // image as recoded.
        Input.drop(file("recoded.png", bigRecoded));
        assertTrue(Input.shown().contains(TOO_LARGE));
        Input.drop(file("text.png", "no image".getBytes()));
        assertTrue(Input.shown().contains("Not a valid image"));
        // Done stays inactive after each refusal.
        assertFalse(widget("Done").field_22763);
        Input.drop(good);
        assertTrue(Input.shown().stream().anyMatch(s -> s.startsWith("handbooks:dropped_")));
        Input.click("Width: 134"); // the middle of the slider: 10 + 124 / 2
        Input.click("Height: 142"); // 10 + 132 / 2
        Input.click("Done");
        assertInstanceOf(EditDraftScreen.class, Input.screen());
        Input.click("Add image");
        Input.drop(good);
        // Cancel discards this second image, so the page keeps only one.
        Input.click("Cancel");
        // Server ids are replaced by 0 before comparing. The image sits right after "top", the
        // selected entry, at the slider midpoints 72 x 76.
        assertEquals(List.of(new TextPagePart("top"), new ServerImagePagePart(0, 72, 76), new TextPagePart("bottom")),
                savedParts().stream().map(p -> p instanceof ServerImagePagePart s ? new ServerImagePagePart(0, s.width(), s.height()) : p).toList());

        openDraft(); // an image filling the page leaves no room for another
        Input.click("Add image");
        Input.drop(good);
        Input.click("Done"); // 134 x 151 by default
        Input.click("Add image");
        // Add image doesn't open when the page has no room left: the empty text row's 9 px plus
        // 151 fill all 160.
        assertInstanceOf(EditDraftScreen.class, Input.screen());
    }

    @Test
    void urlImageIsDownloadedOrRefused() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back from getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (var e : new Object[][]{{"/ok.png", png(8, BufferedImage.TYPE_INT_ARGB)}, {"/big.png", png(64, BufferedImage.TYPE_INT_ARGB)}}) {
            http.createContext((String) e[0], x -> {
                x.sendResponseHeaders(200, ((byte[]) e[1]).length);
                try (var body = x.getResponseBody()) { body.write((byte[]) e[1]); }
            });
        }
        http.start();
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
        try {
            openDraft();
            // /missing.png has no context and so fails, showing the error texture; /big.png is
            // over 3 KB.
            for (String path : List.of("/missing.png", "/big.png", "/ok.png")) {
                Input.click("Add image");
                class_339 field = Input.widgets().stream().filter(w -> w instanceof class_342).findFirst().orElseThrow();
                Input.click(field.method_46426() + 5, field.method_46427() + 5);
                Input.type(base + path);
                Input.click("Load");
                switch (path) {
                    case "/missing.png" -> waitFor(() -> Input.shown().contains(ERROR));
                    case "/big.png" -> waitFor(() -> Input.shown().contains(TOO_LARGE));
                    default -> waitFor(() -> Input.shown().stream().anyMatch(s -> s.startsWith("handbooks:url_")));
                }
                // Done is active only after the ok image has loaded.
                assertEquals(path.equals("/ok.png"), widget("Done").field_22763);
                Input.click(path.equals("/ok.png") ? "Done" : "Cancel");
            }
            // Index 1 follows the draft's empty text entry, and only the ok image was kept.
            assertInstanceOf(ServerImagePagePart.class, savedParts().get(1));
        } finally {
            http.stop(0);
        }
    }

    @Test
    void imageEntryIsEditedAndDeleted() throws IOException {
        openDraft();
        Input.click("Add image");
        Input.drop(file("edit.png", png(8, BufferedImage.TYPE_INT_ARGB)));
        Input.click("Done");
        // Editing then cancelling, or loading another image and cancelling, keeps the page's image.
        Input.click(290, 84);
        Input.click("Cancel");
        Input.click(290, 84);
        Input.drop(file("other.png", png(9, BufferedImage.TYPE_INT_ARGB)));
        Input.click("Cancel");
        // The dropped texture is still shown, so cancelling a replacement keeps the page's image.
        assertTrue(Input.shown().stream().anyMatch(s -> s.startsWith("handbooks:dropped_")));
        // The page is at (175, 72): the empty text line takes 9 px, the image's edit and delete
        // buttons (8 px) sit at its top right, x 287 and 297
        Input.click(290, 84);
        // The default 151 is the 160-px page less the 9 px of the empty text row.
        assertTrue(Input.shown().containsAll(List.of("Edit image", "Width: 134", "Height: 151")));
        Input.click("Width: 134");
        // The width is set to the slider's middle: 10 + 124 / 2 = 72.
        Input.click("Done");
        ServerImagePagePart saved = (ServerImagePagePart) savedParts().get(1);
        assertEquals(72, saved.width());

        StandIn.use(class_1268.field_5808); // the image now comes from the server
        Input.click(290, 84);
        // Reopened from the server, the entry shows its id instead of a dropped file.
        assertTrue(Input.shown().contains("Id: " + saved.id()));
        Input.click("Height: 151");
        Input.click("Done");
        // The height is set to the middle of 10 to 151, which is 10 + 141 / 2 = 80 in integer
        // division; the width stays at 72.
        assertEquals(new ServerImagePagePart(saved.id(), 72, 80), savedParts().get(1));

        StandIn.use(class_1268.field_5808);
        // x 300 hits the delete button, and after the deletion the saved part list is empty.
        Input.click(300, 84);
        assertEquals(List.of(), savedParts());
    }
}
