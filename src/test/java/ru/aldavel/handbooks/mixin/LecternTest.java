/*
 * Checks handbooks on lecterns through the joined player "Reader". A book in slot 0 is placed on a
 * lectern, the lectern's page is clamped, and a HandbookLecternScreen is opened. Turning pages on
 * the screen reaches the lectern after a tick, and a lectern page change moves the open screen.
 * "Take Book" returns the book, and a server image on the first page reaches the client when the
 * lectern is opened.
 */
package ru.aldavel.handbooks.mixin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.aldavel.handbooks.ServerImageCache;
import ru.aldavel.handbooks.client.ServerImagesManager;
import ru.aldavel.handbooks.client.screen.HandbookLecternScreen;
import ru.aldavel.handbooks.component.*;
import ru.aldavel.handbooks.item.ModItems;
import standin.Game;
import standin.Input;
import standin.StandIn;

class LecternTest {
    private static class_3222 player;

    @BeforeAll
    static void start() {
        StandIn.startServer();
        player = StandIn.join("Reader");
    }

    @AfterAll
    static void stop() {
        StandIn.leave();
        StandIn.stopServer();
    }

    static class_1799 handbook(PagePart... parts) {
        List<PageComponent> pages = new ArrayList<>();
        // Five pages: page 0 holds the given parts and pages 1 to 4 hold text, none with recipes;
        // the sign is "Lore" with no author.
        for (int i = 0; i < 5; i++) pages.add(new PageComponent(i == 0 ? List.of(parts) : List.of(new TextPagePart("page " + i)), List.of()));
        class_1799 stack = new class_1799(ModItems.HANDBOOK);
        stack.method_57379(ModComponents.PAGES, pages);
        stack.method_57379(ModComponents.HANDBOOK_SIGN, new HandbookSign("Lore", Optional.empty(), false, 0));
        return stack;
    }

    static class_474 arrow(boolean next) {
        // The arrows are told apart by which half of the screen they start in: an x past WIDTH / 2
        // counts as next.
        return Input.widgets().stream().filter(w -> w instanceof class_474).map(w -> (class_474) w)
                .filter(w -> next == w.method_46426() > class_310.WIDTH / 2).findFirst().orElseThrow();
    }

    @Test
    void aHandbookOnALecternIsReadTurnedAndTakenBack() {
        class_1799 book = handbook(new TextPagePart("first"));
        // A copy goes into the slot, so book stays untouched for comparing against the lectern's
        // stack and the one returned later.
        player.method_31548().method_5447(0, book.method_7972());
        player.method_31548().method_61496(0);
        class_3722 lectern = StandIn.placeLectern();
        // The first openLectern call returns false and moves the book onto the lectern, emptying
        // slot 0; only the second call opens the screen.
        assertFalse(StandIn.openLectern(lectern));
        assertTrue(player.method_31548().method_5438(0).method_7960());
        assertTrue(class_1799.method_7973(book, lectern.getBook()));
        // its page stays within the book's five pages
        lectern.setCurrentPage(99);
        // 99 clamps to 4, the last index of five pages.
        assertEquals(4, lectern.getCurrentPage());
        lectern.setCurrentPage(0);

        assertTrue(StandIn.openLectern(lectern));
        assertInstanceOf(HandbookLecternScreen.class, Input.screen());
        class_474 next = arrow(true);
        // A click 5 px inside the arrow's corner moves the lectern from page 0 to page 2, a step
        // of two pages.
        Input.click(next.method_46426() + 5, next.method_46427() + 5);
        StandIn.tick();
        assertEquals(2, lectern.getCurrentPage());

        // a page change on the lectern moves the open screen: at page 4 nothing lies further on
        lectern.setCurrentPage(4);
        StandIn.tick();
        // At page 4, the last one, the next arrow's field_22764 is off while the previous arrow's
        // stays on.
        assertFalse(arrow(true).field_22764);
        assertTrue(arrow(false).field_22764);

        // Taking the book empties the lectern, returns an equal stack to slot 0, closes the screen
        // and clears field_7512 on the server player.
        Input.click("Take Book");
        StandIn.tick();
        assertTrue(lectern.getBook().method_7960());
        assertTrue(class_1799.method_7973(book, player.method_31548().method_5438(0)));
        assertNull(class_310.method_1551().field_1755);
        assertNull(player.field_7512);
    }

    @Test
    void imagesOfAHandbookOnALecternReachWhoeverOpensIt() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 4x4 PNG is stored in the server cache, which returns the id that the page part
        // then uses with size 4x4.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", png);
        int id = ServerImageCache.get(Game.server()).addImage(png.toByteArray());
        class_3722 lectern = StandIn.placeLectern();
        lectern.setBook(handbook(new ServerImagePagePart(id, 4, 4)));
        // The client has no texture for the id before opening and has one right after, so opening
        // the lectern is what delivers the image.
        assertTrue(ServerImagesManager.INSTANCE.getTexture(id).isEmpty());
        assertTrue(StandIn.openLectern(lectern));
        assertTrue(ServerImagesManager.INSTANCE.getTexture(id).isPresent());
        Input.escape();
        StandIn.tick();
    }
}
