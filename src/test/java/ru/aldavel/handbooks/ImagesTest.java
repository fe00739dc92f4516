/*
 * End-to-end image tests run through the real screens with StandIn. upload drops a PNG on a new
 * draft's Add image screen and reads back the part the server stored, and received looks up the
 * texture the client got for an id. The tests check the files in world/handbooks_images, image ids
 * across restarts, the server-side size limit and clamping, when images are sent again, and what a
 * client drops on leaving. cleanUp copes with a test that already left or stopped, then deletes
 * and reloads the config so later tests see defaults.
 */
package ru.aldavel.handbooks;

import static org.junit.jupiter.api.Assertions.*;
import static ru.aldavel.handbooks.client.screen.AddImageToDraftScreenTest.CONFIG;
import static ru.aldavel.handbooks.client.screen.AddImageToDraftScreenTest.png;

import com.mojang.serialization.JsonOps;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_342;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.aldavel.handbooks.client.ServerImagesManager;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.component.RawImagePagePart;
import ru.aldavel.handbooks.component.ServerImagePagePart;
import ru.aldavel.handbooks.config.HandbooksConfig;
import ru.aldavel.handbooks.item.ModItems;
import standin.Input;
import standin.StandIn;

class ImagesTest {
    static final Path IMAGES = StandInSession.runDir().resolve("world/handbooks_images");
    static final class_1060 TEXTURES = class_310.method_1551().method_1531();
    @TempDir
    Path dir;

    @AfterEach
    void cleanUp() throws Exception {
        // Leaves only if a client player is still present, and ignores the IllegalStateException
        // from stopping a server that isn't running.
        if (class_310.method_1551().field_1724 != null) StandIn.leave();
        try {
            StandIn.stopServer();
        } catch (IllegalStateException noServer) {
        }
        // Deleting the file first makes loadOrCreate write fresh defaults.
        Files.deleteIfExists(CONFIG);
        HandbooksConfig.INSTANCE.loadOrCreate();
    }

    static class_3222 start() {
        StandIn.startServer();
        return StandIn.join("Bob");
    }

    static void stop() {
        StandIn.leave();
        StandIn.stopServer(); // waits for the image saver
    }

    static void hold(class_3222 player, class_1799 stack) {
        player.method_31548().method_5447(player.method_31548().method_67532(), stack);
    }

    // Drops the PNG on a new draft's Add image screen, saves the page; the image part the server keeps, or null
    ServerImagePagePart upload(class_3222 player, byte[] png) throws Exception {
        hold(player, new class_1799(ModItems.DRAFT));
        StandIn.use(class_1268.field_5808);
        Input.click("Add image");
        Input.drop(Files.write(dir.resolve("drop.png"), png));
        Input.click("Done");
        Input.escape();
        StandIn.tick();
        return player.method_5998(class_1268.field_5808).method_58694(ModComponents.PAGE).parts().stream()
                .filter(p -> p instanceof ServerImagePagePart).map(p -> (ServerImagePagePart) p).findFirst().orElse(null);
    }

    static class_1043 received(int id) {
        // Throws if no texture is registered for the id, and the cast fails if the texture is not
        // a class_1043.
        return (class_1043) TEXTURES.method_4619(ServerImagesManager.INSTANCE.getTexture(id).orElseThrow());
    }

    @Test
    void uploadIsKeptOnDiskUnderANewIdAndOneOverTheConfigLimitIsDropped() throws Exception {
        byte[] small = png(8, BufferedImage.TYPE_INT_ARGB), big = png(64, BufferedImage.TYPE_INT_ARGB);
        class_3222 player = start();
        ServerImagePagePart part = upload(player, small);
        received(part.id());
        // A limit of 1 is 1024 bytes on the server, below the 64-pixel PNG. The client keeps the
        // limit it learned on joining, so it sends the upload and the server drops it.
        Files.writeString(CONFIG, "{\"max_image_size\": 1}"); // the client still allows 5MB
        HandbooksConfig.INSTANCE.loadOrCreate();
        assertNull(upload(player, big));
        stop();
        // stop waits for the saver, so the file is complete and holds the uploaded bytes
        // unchanged.
        assertArrayEquals(small, Files.readAllBytes(IMAGES.resolve(part.id() + ".png")));
        // part.id() + 1 is added as ints before the string is joined, so id 0 checks 1.png: the
        // dropped upload left no file.
        assertFalse(Files.exists(IMAGES.resolve(part.id() + 1 + ".png")));

        player = start();
        // After a restart the next id is one past the kept image, so the refused upload took no
        // id.
        assertEquals(part.id() + 1, upload(player, small).id());
        // Image parts a client sizes past the page are kept within it, so the page still saves.
        ClientPlayNetworking.send(new ModPackets.C2S.EditDraft(player.method_31548().method_67532(), new PageComponent(
                List.of(new RawImagePagePart(small, 500, 8), new ServerImagePagePart(part.id(), -1, 999)), List.of())));
        StandIn.tick();
        PageComponent page = player.method_5998(class_1268.field_5808).method_58694(ModComponents.PAGE);
        // Encoding must succeed, so the clamped sizes are ones the codec accepts.
        PageComponent.CODEC.encodeStart(JsonOps.INSTANCE, page).getOrThrow();
        // Raw 500 x 8 becomes a server part of 134 x 8, with the width cut to the page's 134. The
        // server part -1 x 999 becomes 0 x 160, with the width raised to 0 and the height cut to
        // 160. The casts show the raw part was also turned into a ServerImagePagePart.
        assertEquals(List.of(134, 8, 0, 160), page.parts().stream()
                .flatMap(p -> Stream.of(((ServerImagePagePart) p).width(), ((ServerImagePagePart) p).height())).toList());
        stop();
        assertArrayEquals(small, Files.readAllBytes(IMAGES.resolve(part.id() + ".png")));
    }

    @Test
    void imagesReachAPlayerOncePerConnectionAndAfterARestart() throws Exception {
        class_3222 player = start();
        int id = upload(player, png(8, BufferedImage.TYPE_INT_ARGB)).id();
        class_1799 draft = player.method_5998(class_1268.field_5808).method_7972();
        class_1043 first = received(id);
        StandIn.use(class_1268.field_5808); // opening and carrying send nothing new
        StandIn.tick();
        // The same texture object means nothing was sent again on this connection.
        assertSame(first, received(id));
        StandIn.leave();
        StandIn.tick(); // the server forgets what it sent

        player = StandIn.join("Bob");
        hold(player, draft);
        StandIn.tick();
        class_1043 again = received(id);
        // A new object after rejoining shows the image was sent once more on the new connection.
        assertNotSame(first, again);
        StandIn.tick();
        assertSame(again, received(id));
        stop();

        player = start(); // read back from world/handbooks_images
        hold(player, draft);
        StandIn.tick();
        received(id);
    }

    @Test
    void leavingDropsTheClientsImagesAndLimit() throws Exception {
        Files.writeString(CONFIG, "{\"max_image_size\": 3}");
        HandbooksConfig.INSTANCE.loadOrCreate();
        class_3222 player = start();
        // max_image_size 3 reaches the client as 3 * 1024 = 3072 bytes.
        assertEquals(3072, ServerImagesManager.INSTANCE.getMaxImageSizeBytes());
        int id = upload(player, png(8, BufferedImage.TYPE_INT_ARGB)).id();
        class_2960 server = ServerImagesManager.INSTANCE.getTexture(id).orElseThrow();
        String url = Files.write(dir.resolve("url.png"), png(9, BufferedImage.TYPE_INT_ARGB)).toUri().toString();
        hold(player, new class_1799(ModItems.DRAFT));
        StandIn.use(class_1268.field_5808);
        Input.click("Add image");
        var field = Input.widgets().stream().filter(w -> w instanceof class_342).findFirst().orElseThrow();
        Input.click(field.method_46426() + 5, field.method_46427() + 5);
        Input.type(url);
        Input.click("Load");
        String shown = null;
        // Polls every 20 ms for up to 250 tries, about 5 seconds, until the downloaded texture's
        // id is shown.
        for (int i = 0; i < 250 && shown == null; i++, Thread.sleep(20)) {
            shown = Input.shown().stream().filter(s -> s.startsWith("handbooks:url_")).findFirst().orElse(null);
        }
        class_2960 downloaded = class_2960.method_60654(shown);

        StandIn.leave();
        // Leaving resets the limit to the 5,242,880-byte default and forgets the server image id.
        assertEquals(5120 * 1024, ServerImagesManager.INSTANCE.getMaxImageSizeBytes());
        assertTrue(ServerImagesManager.INSTANCE.getTexture(id).isEmpty());
        // Both the server image and the URL download are gone from the texture manager, which now
        // throws for them.
        assertThrows(IllegalStateException.class, () -> TEXTURES.method_4619(server));
        assertThrows(IllegalStateException.class, () -> TEXTURES.method_4619(downloaded));
    }
}
