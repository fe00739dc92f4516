/*
 * Tests of the draft text editor on one shared server and player, each test starting with both
 * game-mode flags false. open puts a draft in hotbar slot 0, selects it and uses it. close presses
 * Escape, ticks so the server applies the edit, and checks that the screen is gone; page and texts
 * then read slot 0 back. The tests cover typing and clipboard keys, splitting and merging entries,
 * the 160-px height limit, when an edit is sent or ignored, who may edit recipes, and Finish.
 */
package ru.aldavel.handbooks.client.screen;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import java.awt.image.BufferedImage;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.aldavel.handbooks.ModPackets;
import ru.aldavel.handbooks.component.*;
import ru.aldavel.handbooks.item.ModItems;
import standin.Input;
import standin.StandIn;

class EditDraftScreenTest {
    private static class_3222 player;

    @BeforeAll
    static void start() {
        StandIn.startServer();
        player = StandIn.join("Scribe");
    }

    @AfterAll
    static void stop() {
        StandIn.leave();
        StandIn.stopServer();
    }

    @BeforeEach
    void survival() {
        // The recipe test passes true first for creative and true second for a spectator.
        StandIn.gameMode(false, false);
    }

    static class_5321<class_1860<?>> key(String id) {
        return class_5321.method_29179(class_7924.field_52178, class_2960.method_60654(id));
    }

    // Puts a draft holding these texts and recipes in hotbar slot 0 and uses it.
    static void open(List<String> texts, List<class_5321<class_1860<?>>> recipes) {
        class_1799 draft = new class_1799(ModItems.DRAFT);
        // A draft opened with no texts and no recipes gets no PAGE component at all.
        if (!texts.isEmpty() || !recipes.isEmpty())
            draft.method_57379(ModComponents.PAGE, new PageComponent(texts.stream().<PagePart>map(TextPagePart::new).toList(), recipes));
        player.method_31548().method_5447(0, draft);
        // Selects slot 0, so the main hand used below holds the draft.
        player.method_31548().method_61496(0);
        StandIn.use(class_1268.field_5808);
        assertInstanceOf(EditDraftScreen.class, Input.screen());
    }

    static void close() {
        Input.escape();
        StandIn.tick();
        assertNull(class_310.method_1551().field_1755);
    }

    static class_1799 slot0() {
        return player.method_31548().method_5438(0);
    }

    static PageComponent page() {
        assertTrue(slot0().method_31574(ModItems.DRAFT));
        return slot0().method_58694(ModComponents.PAGE);
    }

    static List<String> texts() {
        return page().parts().stream().map(p -> ((TextPagePart) p).text()).toList();
    }

    static String clipboard() {
        return class_310.method_1551().field_1774.method_1460();
    }

    @Test
    void writesWithKeysAndClipboard() {
        open(List.of(), List.of());
        Input.type("Hello world");
        Input.key(GLFW_KEY_A, GLFW_MOD_CONTROL);
        Input.key(GLFW_KEY_C, GLFW_MOD_CONTROL);
        assertEquals("Hello world", clipboard());
        Input.key(GLFW_KEY_RIGHT);
        // Right ends the select-all, and six Lefts put the cursor after "Hello", so ",\n" splits
        // the text into "Hello," and " world".
        for (int i = 0; i < 6; i++) Input.key(GLFW_KEY_LEFT);
        Input.type(",\n");
        Input.key(GLFW_KEY_A, GLFW_MOD_CONTROL);
        // Select-all covers only the current entry, so pasting replaces " world" with "Hello
        // world".
        Input.key(GLFW_KEY_V, GLFW_MOD_CONTROL);
        Input.key(GLFW_KEY_UP);
        Input.key(GLFW_KEY_A, GLFW_MOD_CONTROL);
        Input.key(GLFW_KEY_X, GLFW_MOD_CONTROL);
        // Cutting the first entry copies "Hello," and leaves the entry empty for "Hi".
        assertEquals("Hello,", clipboard());
        Input.type("Hi");
        Input.key(GLFW_KEY_DOWN);
        // Back in the second entry, Backspace removes the final "d".
        Input.key(GLFW_KEY_BACKSPACE);
        close();
        assertEquals(List.of("Hi", "Hello worl"), texts());
    }

    @Test
    void backspaceRemovesEmptyEntryAndMergesAtStart() {
        open(List.of("⠭lBold", "", "tail"), List.of());
        Input.key(GLFW_KEY_DOWN);
        // Backspace in the empty middle entry removes that entry.
        Input.key(GLFW_KEY_BACKSPACE);
        // The page sits at (175, 72) on the 480x300 window; rows are 9 px, so this is the start of "tail".
        Input.click(175, 85);
        // At the start of "tail", Backspace joins it to the end of the first entry.
        Input.key(GLFW_KEY_BACKSPACE);
        close();
        assertEquals(List.of("⠭lBoldtail"), texts());
    }

    @Test
    void editThatMakesPageTallerThan160IsRefused() {
        open(List.of(), List.of());
        // 17 rows of 9 px fit in 160; the 18th (a new entry or a wrapped row) does not.
        Input.type("x\n".repeat(20) + "y".repeat(30));
        close();
        List<String> texts = texts();
        assertEquals(17, texts.size());
        // The first 16 x's each get an entry. Once new lines are refused, the last four land in
        // entry 17, and 4 + 18 characters is all one row holds before the y's would wrap.
        assertEquals("xxxx" + "y".repeat(18), texts.getLast());
    }

    @Test
    void unchangedPageSendsNothingAndOtherSlotIsLeftAlone() {
        open(List.of("kept"), List.of());
        // The server's copy changes while the screen is open; an unchanged page must not overwrite it.
        PageComponent other = new PageComponent(List.of(new TextPagePart("server side")), List.of());
        slot0().method_57379(ModComponents.PAGE, other);
        close();
        // Nothing was sent, so the server's change survives.
        assertEquals(other, page());

        open(List.of("old"), List.of());
        player.method_31548().method_5447(1, new class_1799(class_1802.field_8407));
        player.method_31548().method_61496(1);
        Input.type("new");
        // The client's tick sees the hand changed and closes, sending the edit for slot 1, which holds no draft.
        Input.tick();
        StandIn.tick();
        assertNull(class_310.method_1551().field_1755);
        // The edit is dropped: slot 0 keeps "old" and slot 1 gains no page.
        assertEquals(List.of("old"), texts());
        assertNull(player.method_31548().method_5438(1).method_58694(ModComponents.PAGE));
    }

    @Test
    void recipesListOnlyForCreative() {
        StandIn.gameMode(true, false);
        // Creative, with draft_copy already listed.
        open(List.of("page"), List.of(key("handbooks:draft_copy")));
        Input.click("Add recipe");
        typeInLastRow("handbooks:draft");
        Input.click("Add recipe");
        typeInLastRow("Not An Id");
        BufferedImage image = Input.render();
        class_342 bad = rows().getLast();
        // The unparsable id shows red pixels in its row, while the valid first row has none.
        assertTrue(red(image, bad) && !red(image, rows().getFirst()), "an id that doesn't parse turns red");
        Input.click("X");
        close();
        // Only handbooks:draft is saved; neither draft_copy nor the row that doesn't parse is
        // kept.
        assertEquals(List.of(key("handbooks:draft")), page().recipes());

        StandIn.gameMode(false, false);
        open(List.of("page"), List.of(key("handbooks:draft")));
        // Survival shows no Add recipe button, yet the text still edits and the recipes stay as
        // they were.
        assertTrue(Input.widgets().stream().noneMatch(w -> w.method_25369().getString().equals("Add recipe")));
        Input.type(" two");
        close();
        assertEquals(List.of("page two"), texts());
        assertEquals(List.of(key("handbooks:draft")), page().recipes());

        // A spectator gets no list either, and the server keeps the recipes when a client sends others.
        StandIn.gameMode(false, true);
        open(List.of("page"), List.of(key("handbooks:draft")));
        assertTrue(Input.widgets().stream().noneMatch(w -> w.method_25369().getString().equals("Add recipe")));
        close();
        ClientPlayNetworking.send(new ModPackets.C2S.EditDraft(0, new PageComponent(List.of(new TextPagePart("page")), List.of(key("handbooks:draft_copy")))));
        StandIn.tick();
        // The server ignores the recipes in the spectator's packet and keeps handbooks:draft.
        assertEquals(List.of(key("handbooks:draft")), page().recipes());
    }

    static List<class_342> rows() {
        Input.render();
        return Input.widgets().stream().filter(w -> w instanceof class_342).map(w -> (class_342) w).toList();
    }

    static boolean red(BufferedImage image, class_339 w) {
        for (int x = w.method_46426(); x < w.method_46426() + w.method_25368(); x++)
            for (int y = w.method_46427(); y < w.method_46427() + w.method_25364(); y++)
                if (image.getRGB(x, y) == 0xFFFF5555) return true;
        return false;
    }

    static void typeInLastRow(String text) {
        class_342 field = rows().getLast();
        // Clicking 10 px inside the row focuses it before typing.
        Input.click(field.method_46426() + 10, field.method_46427() + 10);
        Input.type(text);
    }

    @Test
    void finishMakesNoteAndEmptyDraftPaper() {
        open(List.of(), List.of());
        Input.type("Shopping list");
        Input.click("Finish");
        StandIn.tick();
        // Finish with text turns the draft into a NOTE carrying the same page.
        assertTrue(slot0().method_31574(ModItems.NOTE));
        assertEquals(new PageComponent(List.of(new TextPagePart("Shopping list")), List.of()), slot0().method_58694(ModComponents.PAGE));

        open(List.of(), List.of());
        Input.click("Finish");
        StandIn.tick();
        // With no text, Finish leaves a class_1802.field_8407 with no PAGE.
        assertTrue(slot0().method_31574(class_1802.field_8407));
        assertNull(slot0().method_58694(ModComponents.PAGE));
    }
}
