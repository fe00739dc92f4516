/*
 * Drives the handbook screens as one joined player, "Writer", who is shared by every test in the
 * class. Each book carries numbered text pages, and each page carries its own recipe key. A test
 * puts the book in slot 0 and uses it, then clicks widgets by position or by label through Input.
 * After a tick it checks what the server holds in slot 0 and which recipes are unlocked. StandIn
 * starts the server once for the whole class, so each test fills slot 0 itself before it uses
 * anything.
 */
package ru.aldavel.handbooks.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import ru.aldavel.handbooks.ModPackets;
import ru.aldavel.handbooks.component.*;
import ru.aldavel.handbooks.item.ModItems;
import standin.Input;
import standin.StandIn;

class HandbookScreensTest {
    private static class_3222 player;

    @BeforeAll
    static void start() {
        StandIn.startServer();
        player = StandIn.join("Writer");
    }

    @AfterAll
    static void stop() {
        StandIn.leave();
        StandIn.stopServer();
    }

    static class_5321<class_1860<?>> recipe(int i) {
        // Builds the key handbooks:r<i> in registry field_52178, so recipe(2) gives handbooks:r2;
        // book(...) gives page i this key, which lets unlocked recipes be matched back to page
        // numbers.
        return class_5321.method_29179(class_7924.field_52178, class_2960.method_60655("handbooks", "r" + i));
    }

    // A book of that item whose page i holds text "page i" and recipe ri.
    static class_1799 book(class_1792 item, int pages) {
        // Page i gets the text "page i" and recipe(i); with 0 pages the PAGES list is present but
        // empty.
        List<PageComponent> list = new ArrayList<>();
        for (int i = 0; i < pages; i++) list.add(new PageComponent(List.of(new TextPagePart("page " + i)), List.of(recipe(i))));
        class_1799 stack = new class_1799(item);
        stack.method_57379(ModComponents.PAGES, list);
        return stack;
    }

    static class_1799 held() {
        // Reads slot 0, the slot that useHeld fills and selects, so after a server tick it shows
        // what the server made of the book.
        return player.method_31548().method_5438(0);
    }

    static void useHeld(class_1799 stack) {
        // The stack goes into slot 0 and that slot is selected before the use with hand
        // field_5808, so the use always acts on this stack.
        player.method_31548().method_5447(0, stack);
        player.method_31548().method_61496(0);
        StandIn.use(class_1268.field_5808);
    }

    static class_474 arrow(boolean next) {
        // Collects every class_474 widget and sorts them by x, descending when next is true, so
        // next picks the rightmost arrow and !next picks the leftmost; orElseThrow fails the test
        // when no arrow is present.
        return Input.widgets().stream().filter(w -> w instanceof class_474).map(w -> (class_474) w)
                .sorted((a, b) -> next ? b.method_46426() - a.method_46426() : a.method_46426() - b.method_46426()).findFirst().orElseThrow();
    }

    static void click(class_339 w) {
        // Clicks the widget's centre, using integer division: x 100 and width 23 give 100 + 11 =
        // 111.
        Input.click(w.method_46426() + w.method_25368() / 2, w.method_46427() + w.method_25364() / 2);
    }

    static boolean signOn() {
        // Takes the first widget whose message reads "Sign" and returns its field_22763 flag; the
        // test fails if the screen has no such widget.
        return Input.widgets().stream().filter(w -> w.method_25369().getString().equals("Sign")).findFirst().orElseThrow().field_22763;
    }

    @Test
    void previewShowsTwoPagesAtATimeAndSignNeedsPages() {
        // The played-sound list is cleared first, so the size check below counts only what opening
        // the preview produced: a single page-turn sound.
        List<class_1113> sounds = class_310.method_1551().method_1483().played();
        sounds.clear();
        useHeld(book(ModItems.UNFINISHED_HANDBOOK, 0));
        assertInstanceOf(HandbookPreviewScreen.class, Input.screen());
        assertEquals("minecraft:item.book.page_turn", sounds.getLast().method_4775().toString());
        assertEquals(1, sounds.size());
        // With zero pages the Sign flag is off, and clicking it leaves the preview open instead of
        // moving to the sign screen.
        assertFalse(signOn());
        Input.click("Sign");
        assertInstanceOf(HandbookPreviewScreen.class, Input.screen());
        Input.escape();

        useHeld(book(ModItems.UNFINISHED_HANDBOOK, 3));
        // With three pages the first view has nothing before it, so only the next arrow has
        // field_22764 set.
        class_474 prev = arrow(false), next = arrow(true);
        assertFalse(prev.field_22764);
        assertTrue(next.field_22764);
        click(next);
        // pages 2 and 3 (none) now: nothing further on
        assertTrue(prev.field_22764);
        assertFalse(next.field_22764);
        // Clicking next again once it is off changes nothing, and prev stays on.
        click(next);
        assertTrue(prev.field_22764);
        click(prev);
        assertFalse(prev.field_22764);
        assertTrue(next.field_22764);
        // Sign turns on once the book has pages; escaping from the sign screen then leaves the
        // book unsigned and unlocks nothing, although pages with recipes were shown.
        assertTrue(signOn());
        Input.click("Sign");
        assertInstanceOf(HandbookSignScreen.class, Input.screen());
        Input.escape();
        StandIn.tick();
        assertTrue(held().method_31574(ModItems.UNFINISHED_HANDBOOK));
        assertTrue(player.unlockedRecipes.isEmpty());
    }

    // Opens the sign screen of a red book with two pages, types the title, replaces the author
    // (null keeps the prefilled name), signs; returns what the server holds in that slot.
    static class_1799 sign(String title, String author) {
        // The same book as book(…, 2), with dye field_7964 added; the pixel at (170, 180) must
        // equal the tint value that HandbookLooksTest expects for this dye.
        class_1799 book = book(ModItems.UNFINISHED_HANDBOOK, 2);
        book.method_57379(class_9334.field_49620, class_1767.field_7964);
        useHeld(book);
        Input.click("Sign");
        assertEquals(0xFFB02E26, Input.render().getRGB(170, 180));
        Input.resize(480, 300); // init runs again: the fields are kept, the Sign button is new
        assertFalse(signOn());
        // (240, 120) falls in the title field of the 480x300 layout; a lone space keeps Sign off,
        // so a blank title cannot be signed, and backspace clears it before the real title.
        Input.click(240, 120);
        Input.type(" ");
        assertFalse(signOn());
        Input.key(GLFW.GLFW_KEY_BACKSPACE);
        Input.type(title);
        assertTrue(signOn());
        if (author != null) {
            // (289, 228) falls in the author field; 16 backspaces clear the prefilled "Writer" (6
            // characters) with room to spare.
            Input.click(289, 228);
            for (int i = 0; i < 16; i++) Input.key(GLFW.GLFW_KEY_BACKSPACE);
            Input.type(author);
        }
        Input.click("Sign");
        // Signing closes the screen (field_1755 is null); the tick lets the server apply the sign
        // before held() reads slot 0.
        assertNull(class_310.method_1551().field_1755);
        StandIn.tick();
        return held();
    }

    @Test
    void signingMakesAHandbookWhoseAuthorIsRealOnlyForThePlayersName() {
        // Keeping the prefilled name gives author "Writer" with the flag true; a typed name gives
        // false; an empty author gives Optional.empty(). Pages and dye pass to the signed book
        // unchanged.
        class_1799 signed = sign("Guide", null);
        assertTrue(signed.method_31574(ModItems.HANDBOOK));
        assertEquals(new HandbookSign("Guide", Optional.of("Writer"), true, 0), signed.method_58694(ModComponents.HANDBOOK_SIGN));
        assertEquals(book(ModItems.UNFINISHED_HANDBOOK, 2).method_58694(ModComponents.PAGES), signed.method_58694(ModComponents.PAGES));
        assertEquals(class_1767.field_7964, signed.method_58694(class_9334.field_49620));
        assertEquals(new HandbookSign("Tales", Optional.of("Someone"), false, 0), sign("Tales", "Someone").method_58694(ModComponents.HANDBOOK_SIGN));
        assertEquals(new HandbookSign("Tales", Optional.empty(), false, 0), sign("Tales", "").method_58694(ModComponents.HANDBOOK_SIGN));

        // A book without pages is not signed, even when a client asks.
        player.method_31548().method_5447(0, book(ModItems.UNFINISHED_HANDBOOK, 0));
        // The packet for slot 0 goes straight to the server, skipping the disabled button, and the
        // item is still an unfinished book after the tick.
        ClientPlayNetworking.send(new ModPackets.C2S.SignHandbook(0, new HandbookSign("Guide", Optional.of("Writer"), true, 0)));
        StandIn.tick();
        assertTrue(held().method_31574(ModItems.UNFINISHED_HANDBOOK));
    }

    @Test
    void readingUnlocksTheRecipesUpToTheRightPageOpen() {
        // Five signed pages: one click of next moves the view to pages 2 and 3, and closing
        // unlocks r0 to r3 in page order, but not r4 from the unseen page 4.
        class_1799 book = book(ModItems.HANDBOOK, 5);
        book.method_57379(ModComponents.HANDBOOK_SIGN, new HandbookSign("Manual", Optional.empty(), false, 0));
        player.unlockedRecipes.clear();
        useHeld(book);
        assertInstanceOf(HandbookItemScreen.class, Input.screen());
        click(arrow(true));
        Input.escape();
        StandIn.tick();
        assertEquals(List.of(recipe(0), recipe(1), recipe(2), recipe(3)), List.copyOf(player.unlockedRecipes));
    }
}
