/*
 * Exercises the special crafting recipes through Crafting.craft as the joined player "Crafter".
 * Grids hold up to nine stacks, with null meaning an empty slot, and crafting changes them in
 * place. That lets each test check both the result and what is left in every slot. The recipes
 * covered are drafts from paper, feather and three dyes, draft copies, adding and taking pages,
 * dyeing, and copying signed handbooks. Grids with a second book or a stray item must give an
 * empty result.
 */
package ru.aldavel.handbooks.recipe.special;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.aldavel.handbooks.component.HandbookSign;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.component.TextPagePart;
import ru.aldavel.handbooks.item.ModItems;
import standin.Crafting;
import standin.StandIn;

class CraftingTest {
    /**
     * The three dyes of the draft recipe; only RED is given a variable count in draft(...).
     */
    private static final class_1792 RED = class_1802.field_8264, YELLOW = class_1802.field_8192, BLUE = class_1802.field_8345;
    private static class_3222 player;

    @BeforeAll
    static void start() {
        StandIn.startServer();
        player = StandIn.join("Crafter");
    }

    @AfterAll
    static void stop() {
        StandIn.leave();
        StandIn.stopServer();
    }

    private static PageComponent page(String text) {
        // One text part and no recipes, so pages with equal text compare equal, which the list
        // assertions rely on.
        return new PageComponent(List.of(new TextPagePart(text)), List.of());
    }

    private static List<PageComponent> pages(int n) {
        List<PageComponent> list = new ArrayList<>();
        // pages(3) gives the pages "p0", "p1", "p2".
        for (int i = 0; i < n; i++) list.add(page("p" + i));
        return list;
    }

    private static class_1799 of(class_1792 item) {
        return new class_1799(item);
    }

    private static class_1799 with(class_1792 item, PageComponent page) {
        class_1799 stack = of(item);
        stack.method_57379(ModComponents.PAGE, page);
        return stack;
    }

    private static class_1799 book(List<PageComponent> pages) {
        class_1799 stack = of(ModItems.UNFINISHED_HANDBOOK);
        stack.method_57379(ModComponents.PAGES, pages);
        return stack;
    }

    private static class_1799 handbook(List<PageComponent> pages, int generation) {
        // Always dyed field_7964 and signed "Guide" by "Crafter" with the flag true; only pages
        // and generation vary.
        class_1799 stack = of(ModItems.HANDBOOK);
        stack.method_57379(ModComponents.PAGES, pages);
        stack.method_57379(class_9334.field_49620, class_1767.field_7964);
        stack.method_57379(ModComponents.HANDBOOK_SIGN, new HandbookSign("Guide", Optional.of("Crafter"), true, generation));
        return stack;
    }

    private static class_1799 craft(class_1799... grid) {
        return Crafting.craft(player, grid);
    }

    private static boolean empty(class_1799... grid) {
        // True when every slot is null or empty, meaning the craft used up all inputs.
        return Arrays.stream(grid).allMatch(s -> s == null || s.method_7960());
    }

    // Draft from paper, feather and three dyes in the given slots; returns the grid after crafting.
    private static class_1799[] draft(int paper, int feather, int red, int yellow, int blue, int redCount) {
        // The five indices must differ and lie in 0 to 8, or a later write overwrites an earlier
        // one; the result must be a DRAFT dyed field_7942 with an EMPTY page.
        class_1799[] grid = new class_1799[9];
        grid[paper] = of(class_1802.field_8407);
        grid[feather] = of(class_1802.field_8153);
        grid[red] = new class_1799(RED, redCount);
        grid[yellow] = of(YELLOW);
        grid[blue] = of(BLUE);
        class_1799 result = craft(grid);
        assertTrue(result.method_31574(ModItems.DRAFT));
        assertEquals(class_1767.field_7942, result.method_58694(class_9334.field_49620));
        assertEquals(PageComponent.EMPTY, result.method_58694(ModComponents.PAGE));
        return grid;
    }

    // The dye used up by a draft crafted with these slots and red count.
    private static class_1792 usedDye(int paper, int feather, int red, int yellow, int blue, int redCount) {
        // Paper is used up while a single feather stays; each dye slot is either untouched or one
        // lower, and exactly one must be lower, e.g. red count 3 leaving 2 returns RED.
        class_1799[] grid = draft(paper, feather, red, yellow, blue, redCount);
        assertTrue(grid[paper].method_7960());
        assertTrue(grid[feather].method_31574(class_1802.field_8153) && grid[feather].method_7947() == 1);
        List<class_1792> used = new ArrayList<>();
        int[] slots = {red, yellow, blue};
        class_1792[] dyes = {RED, YELLOW, BLUE};
        int[] counts = {redCount, 1, 1};
        for (int i = 0; i < 3; i++) {
            class_1799 left = grid[slots[i]];
            if (left.method_7947() == counts[i] && left.method_31574(dyes[i])) continue;
            assertEquals(counts[i] - 1, left.method_7947());
            used.add(dyes[i]);
        }
        assertEquals(1, used.size(), "exactly one dye is used up");
        return used.getFirst();
    }

    @Test
    void draftFromPaperFeatherAndDyes() {
        // Scattered, non-adjacent slots still give a draft.
        usedDye(8, 0, 4, 2, 6, 1);
    }

    @Test
    void dyeUsedUpChangesWithTheDyesSlotsAndCounts() {
        // The same grid twice picks the same dye; the six orders of dyes over slots 2 to 4 must
        // pick at least two different dyes, and so must red counts 1 to 6 in fixed slots.
        assertEquals(usedDye(0, 1, 2, 3, 4, 1), usedDye(0, 1, 2, 3, 4, 1));
        Set<class_1792> bySlots = new HashSet<>();
        for (int[] l : new int[][]{{2, 3, 4}, {2, 4, 3}, {3, 2, 4}, {3, 4, 2}, {4, 2, 3}, {4, 3, 2}}) {
            bySlots.add(usedDye(0, 1, l[0], l[1], l[2], 1));
        }
        assertTrue(bySlots.size() > 1, "used-up dye follows the slots: " + bySlots);
        Set<class_1792> byCounts = new HashSet<>();
        for (int count = 1; count <= 6; count++) byCounts.add(usedDye(0, 1, 2, 3, 4, count));
        assertTrue(byCounts.size() > 1, "used-up dye follows the counts: " + byCounts);
    }

    @Test
    void draftCopyTakesTheNotesPageOrAnEmptyOne() {
        // A note plus a draft gives a draft with the note's page; the note keeps its page and the
        // draft is used up. A draft plus paper gives a draft with an EMPTY page, where the draft
        // is used up and the paper stays.
        class_1799[] grid = {with(ModItems.NOTE, page("hello")), null, of(ModItems.DRAFT)};
        class_1799 copy = craft(grid);
        assertTrue(copy.method_31574(ModItems.DRAFT));
        assertEquals(page("hello"), copy.method_58694(ModComponents.PAGE));
        assertEquals(page("hello"), grid[0].method_58694(ModComponents.PAGE));
        assertTrue(grid[0].method_31574(ModItems.NOTE) && grid[2].method_7960());

        grid = new class_1799[]{copy, of(class_1802.field_8407)};
        class_1799 blank = craft(grid);
        assertTrue(blank.method_31574(ModItems.DRAFT));
        assertEquals(PageComponent.EMPTY, blank.method_58694(ModComponents.PAGE));
        assertTrue(grid[1].method_31574(class_1802.field_8407) && grid[0].method_7960());
    }

    @Test
    void addPageAppendsThePaperNoteOrDraftPageUpTo100() {
        // The added page goes to the end and both inputs are used up; a draft adds its page and
        // paper adds EMPTY, giving 5 pages. 99 plus paper reaches 100, but 100 plus paper gives
        // nothing and leaves both slots as they were.
        class_1799[] grid = {book(pages(2)), null, null, null, with(ModItems.NOTE, page("note"))};
        class_1799 book = craft(grid);
        assertTrue(book.method_31574(ModItems.UNFINISHED_HANDBOOK) && empty(grid));
        assertEquals(List.of(page("p0"), page("p1"), page("note")), book.method_58694(ModComponents.PAGES));
        book = craft(with(ModItems.DRAFT, page("draft")), book);
        book = craft(of(class_1802.field_8407), book);
        assertEquals(List.of(page("p0"), page("p1"), page("note"), page("draft"), PageComponent.EMPTY), book.method_58694(ModComponents.PAGES));

        assertEquals(100, craft(book(pages(99)), of(class_1802.field_8407)).method_58694(ModComponents.PAGES).size());
        grid = new class_1799[]{book(pages(100)), of(class_1802.field_8407)};
        assertTrue(craft(grid).method_7960());
        assertEquals(100, grid[0].method_58694(ModComponents.PAGES).size());
        assertTrue(grid[1].method_31574(class_1802.field_8407));
    }

    @Test
    void takePageGivesTheLastPageAndKeepsTheBook() {
        // The book alone gives a note with its last page and stays with the rest; a last page that
        // is EMPTY gives paper instead; at zero pages there is no result and the book remains.
        class_1799[] grid = {null, book(List.of(PageComponent.EMPTY, page("last")))};
        class_1799 note = craft(grid);
        assertTrue(note.method_31574(ModItems.NOTE));
        assertEquals(page("last"), note.method_58694(ModComponents.PAGE));
        assertEquals(List.of(PageComponent.EMPTY), grid[1].method_58694(ModComponents.PAGES));

        class_1799 paper = craft(grid);
        assertTrue(paper.method_31574(class_1802.field_8407));
        assertEquals(List.of(), grid[1].method_58694(ModComponents.PAGES));

        assertTrue(craft(grid).method_7960());
        assertTrue(grid[1].method_31574(ModItems.UNFINISHED_HANDBOOK));
    }

    @Test
    void dyeColoursTheBook() {
        // Blue dye sets field_7966 and keeps the three pages; both the dye and the book are used
        // up.
        class_1799[] grid = {of(BLUE), book(pages(3))};
        class_1799 book = craft(grid);
        assertTrue(book.method_31574(ModItems.UNFINISHED_HANDBOOK) && empty(grid));
        assertEquals(class_1767.field_7966, book.method_58694(class_9334.field_49620));
        assertEquals(pages(3), book.method_58694(ModComponents.PAGES));
    }

    @Test
    void copyHandbookSignsNextGenerationUpTo3() {
        // The copy takes the handbook's pages over the blank book's two EMPTY ones, along with its
        // dye and its sign with generation plus one; the source stays unchanged and the unfinished
        // book is used up. Generation 2 gives 3, and 3 stays 3. Page counts that differ, or zero
        // pages, give nothing.
        class_1799[] grid = {handbook(pages(2), 0), book(List.of(PageComponent.EMPTY, PageComponent.EMPTY))};
        class_1799 copy = craft(grid);
        assertTrue(copy.method_31574(ModItems.HANDBOOK));
        assertEquals(pages(2), copy.method_58694(ModComponents.PAGES));
        assertEquals(class_1767.field_7964, copy.method_58694(class_9334.field_49620));
        assertEquals(new HandbookSign("Guide", Optional.of("Crafter"), true, 1), copy.method_58694(ModComponents.HANDBOOK_SIGN));
        assertEquals(handbook(pages(2), 0).method_58694(ModComponents.HANDBOOK_SIGN), grid[0].method_58694(ModComponents.HANDBOOK_SIGN));
        assertTrue(grid[0].method_31574(ModItems.HANDBOOK) && grid[1].method_7960());

        assertEquals(3, craft(handbook(pages(2), 2), book(pages(2))).method_58694(ModComponents.HANDBOOK_SIGN).generation());
        assertEquals(3, craft(handbook(pages(2), 3), book(pages(2))).method_58694(ModComponents.HANDBOOK_SIGN).generation());
        assertTrue(craft(handbook(pages(2), 0), book(pages(3))).method_7960(), "page counts differ");
        assertTrue(craft(handbook(List.of(), 0), book(List.of())).method_7960(), "no pages");
    }

    @Test
    void secondBookOrStrayItemRejectsTheGrid() {
        // Each grid adds one extra item to a grid that would otherwise craft: a second book,
        // paper, feather or dye, and for the draft a sixth item, an extra blue dye. The result
        // must be empty.
        class_1799 paper = of(class_1802.field_8407), feather = of(class_1802.field_8153);
        // add a page
        assertTrue(craft(book(pages(1)), book(pages(1)), paper).method_7960());
        assertTrue(craft(book(pages(1)), paper, of(class_1802.field_8407)).method_7960());
        assertTrue(craft(book(pages(1)), paper, feather).method_7960());
        // take a page
        assertTrue(craft(book(pages(1)), book(pages(1))).method_7960());
        assertTrue(craft(book(pages(1)), feather).method_7960());
        // dye
        assertTrue(craft(book(pages(1)), book(pages(1)), of(BLUE)).method_7960());
        assertTrue(craft(book(pages(1)), of(BLUE), of(RED)).method_7960());
        // copy
        assertTrue(craft(handbook(pages(1), 0), handbook(pages(1), 0), book(pages(1))).method_7960());
        assertTrue(craft(handbook(pages(1), 0), book(pages(1)), book(pages(1))).method_7960());
        assertTrue(craft(handbook(pages(1), 0), book(pages(1)), feather).method_7960());
        // draft copy
        assertTrue(craft(of(ModItems.DRAFT), of(ModItems.DRAFT), paper).method_7960());
        assertTrue(craft(of(ModItems.DRAFT), paper, feather).method_7960());
        // draft: a sixth item
        assertTrue(craft(paper, feather, of(RED), of(YELLOW), of(BLUE), of(BLUE)).method_7960());
    }
}
