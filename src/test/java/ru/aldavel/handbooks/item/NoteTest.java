/*
 * Checks notes as the joined player "Reader", who is shared across the class. An item holding one
 * PAGE component is used from slot 0, its screen is drawn into an image, and it is then closed.
 * Recipes unlock only after closing and a server tick, and a note swapped in while the screen is
 * open is not counted as read. It also checks that NOTE and DRAFT tooltips take their second line
 * from the page text.
 */
package ru.aldavel.handbooks.item;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.aldavel.handbooks.client.screen.NoteItemScreen;
import ru.aldavel.handbooks.component.*;
import standin.Input;
import standin.StandIn;
import standin.Tooltip;

class NoteTest {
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

    static class_5321<class_1860<?>> key(String id) {
        // Parses the full id string, such as "handbooks:draft", into a key in registry
        // field_52178.
        return class_5321.method_29179(class_7924.field_52178, class_2960.method_60654(id));
    }

    static class_1799 stack(class_1792 item, List<class_5321<class_1860<?>>> recipes, String... texts) {
        class_1799 stack = new class_1799(item);
        // Each text becomes a TextPagePart, in order, and the recipe keys are stored as given.
        stack.method_57379(ModComponents.PAGE, new PageComponent(List.of(texts).stream().<PagePart>map(TextPagePart::new).toList(), recipes));
        return stack;
    }

    @Test
    void readingNoteDrawsItAndUnlocksItsRecipes() {
        List<class_5321<class_1860<?>>> recipes = List.of(key("handbooks:draft"), key("handbooks:draft_copy"));
        player.method_31548().method_5447(0, stack(ModItems.NOTE, recipes, "Read me"));
        player.method_31548().method_61496(0);
        StandIn.use(class_1268.field_5808);
        assertInstanceOf(NoteItemScreen.class, Input.screen());
        // Rendering with the mouse at (-1, -1) must yield exactly two draws, as listed by
        // context.drawn(): the background texture first, then the note text.
        class_332 context = new class_332(new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB));
        Input.screen().method_25394(context, -1, -1, 0f);
        assertEquals(List.of(NoteItemScreen.BG_TEXTURE.toString(), "Read me"), context.drawn());
        // Nothing is unlocked while the screen is open; after escape and a tick, both keys are
        // unlocked in the order given.
        assertTrue(player.unlockedRecipes.isEmpty());
        Input.escape();
        StandIn.tick();
        assertEquals(List.copyOf(recipes), List.copyOf(player.unlockedRecipes));

        // The screen closes itself when the hand gets another note: that one was not read.
        player.unlockedRecipes.clear();
        // This reopens the screen on the first note, whose recipes are already unlocked and have
        // just been cleared from the set; then slot 0 is replaced while the screen stays open.
        StandIn.use(class_1268.field_5808);
        player.method_31548().method_5447(0, stack(ModItems.NOTE, List.of(key("handbooks:handbook_copy")), "Unread"));
        // The client tick runs first, so the open screen sees the changed slot and closes; the
        // server tick then shows that neither note's recipes arrived.
        Input.tick();
        StandIn.tick();
        assertNull(class_310.method_1551().field_1755);
        assertTrue(player.unlockedRecipes.isEmpty());
    }

    @Test
    void tooltipShowsFirstNonBlankLineShortened() {
        // The blank line and the second line, which has no visible text, are skipped, so the third
        // line shows as "Red text"; 17 characters fit whole, while 18 are cut to the first 15 plus
        // "..."; with no page, only the name remains.
        assertEquals(List.of("Note", "Red text"), lines(stack(ModItems.NOTE, List.of(), " ", "⠭c⠭r", "⠭cRed text", "second")));
        assertEquals(List.of("Draft", "abcdefghijklmnopq"), lines(stack(ModItems.DRAFT, List.of(), "abcdefghijklmnopq")));
        assertEquals(List.of("Draft", "abcdefghijklmno..."), lines(stack(ModItems.DRAFT, List.of(), "abcdefghijklmnopqr")));
        assertEquals(List.of("Draft"), lines(new class_1799(ModItems.DRAFT)));
    }

    static List<String> lines(class_1799 stack) {
        return Tooltip.of(stack).stream().map(class_2561::getString).toList();
    }
}
