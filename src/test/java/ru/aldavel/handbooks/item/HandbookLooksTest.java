/*
 * Checks, with no server, how the mod's items look: model name and layer-0 tint from page count
 * and dye, their place among tab entries, and tooltip lines. Stacks are built directly with a
 * chosen number of PageComponent.EMPTY pages and an optional dye. Tooltip lines are also drawn
 * into small images, so that a change of style alone can be detected.
 */
package ru.aldavel.handbooks.item;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

import ru.aldavel.handbooks.component.HandbookSign;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import standin.ItemLooks;
import standin.Tooltip;

class HandbookLooksTest {
    static class_1799 stack(class_1792 item, int pages, class_1767 dye) {
        class_1799 stack = new class_1799(item);
        // nCopies repeats the one EMPTY page, and the ArrayList wraps it in a modifiable list; a
        // null dye leaves field_49620 unset, so the item's default tint shows.
        stack.method_57379(ModComponents.PAGES, new ArrayList<>(java.util.Collections.nCopies(pages, PageComponent.EMPTY)));
        if (dye != null) stack.method_57379(class_9334.field_49620, dye);
        return stack;
    }

    static List<String> tooltip(class_1799 stack) {
        return Tooltip.of(stack).stream().map(class_2561::getString).toList();
    }

    static BufferedImage draw(class_2561 line) {
        // Draws at (0, 0) with colour -1 and the shadow flag false into a 120x12 image, so two
        // lines with the same text differ only through their style.
        BufferedImage image = new BufferedImage(120, 12, BufferedImage.TYPE_INT_ARGB);
        new class_332(image).method_51439(class_310.method_1551().field_1772, line, 0, 0, -1, false);
        return image;
    }

    static boolean same(BufferedImage a, BufferedImage b) {
        // Compares every pixel of a against b; both come from draw, so they have the same 120x12
        // size.
        for (int x = 0; x < a.getWidth(); x++) for (int y = 0; y < a.getHeight(); y++) if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
        return true;
    }

    @Test
    void modelsAndTintsFollowPagesAndDye() {
        // Zero pages picks the _empty model and any pages the plain one; a dyed book gets a tint
        // from its dye, while an undyed DRAFT or HANDBOOK gets its own fixed value.
        assertEquals("handbooks:item/unfinished_handbook_empty", ItemLooks.model(stack(ModItems.UNFINISHED_HANDBOOK, 0, null)));
        assertEquals("handbooks:item/unfinished_handbook", ItemLooks.model(stack(ModItems.UNFINISHED_HANDBOOK, 2, null)));
        assertEquals(0xFFB02E26, ItemLooks.tint(stack(ModItems.UNFINISHED_HANDBOOK, 2, class_1767.field_7964), 0));
        assertEquals(0xFF3C44AA, ItemLooks.tint(stack(ModItems.HANDBOOK, 1, class_1767.field_7966), 0));
        assertEquals(0xFF5E7C16, ItemLooks.tint(new class_1799(ModItems.DRAFT), 0));
        assertEquals(0xFF835432, ItemLooks.tint(new class_1799(ModItems.HANDBOOK), 0));
    }

    @Test
    void theFourItemsStandAfterTheWritableBookInTheToolsTab() {
        // Starts from three vanilla entries; the tab event must insert DRAFT, NOTE,
        // UNFINISHED_HANDBOOK and HANDBOOK, in that order, after field_8674 and before field_8153.
        FabricItemGroupEntries entries = new FabricItemGroupEntries(List.of(new class_1799(class_1802.field_8407),
                new class_1799(class_1802.field_8674), new class_1799(class_1802.field_8153)));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(entries);
        assertEquals(List.of(class_1802.field_8407, class_1802.field_8674, ModItems.DRAFT, ModItems.NOTE,
                        ModItems.UNFINISHED_HANDBOOK, ModItems.HANDBOOK, class_1802.field_8153),
                entries.getDisplayStacks().stream().map(class_1799::method_7909).toList());
    }

    @Test
    void namesAndTooltipsTellTitleAuthorPagesAndGeneration() {
        // An unfinished book shows "Empty" in its name only at zero pages; a signed book shows
        // title, "by" author, page count, then generation, where 0 reads "Original" and 2 reads
        // "Copy of a copy".
        assertEquals(List.of("Empty Unfinished Handbook", "Pages: 0"), tooltip(stack(ModItems.UNFINISHED_HANDBOOK, 0, null)));
        assertEquals(List.of("Unfinished Handbook", "Pages: 3"), tooltip(stack(ModItems.UNFINISHED_HANDBOOK, 3, null)));
        class_1799 real = stack(ModItems.HANDBOOK, 2, null), copied = stack(ModItems.HANDBOOK, 2, null);
        real.method_57379(ModComponents.HANDBOOK_SIGN, new HandbookSign("Guide", Optional.of("Alex"), true, 0));
        copied.method_57379(ModComponents.HANDBOOK_SIGN, new HandbookSign("Guide", Optional.of("Alex"), false, 2));
        assertEquals(List.of("Guide", "by Alex", "Pages: 2", "Original"), tooltip(real));
        assertEquals(List.of("Guide", "by Alex", "Pages: 2", "Copy of a copy"), tooltip(copied));
        // the author who did not sign it is styled apart
        assertFalse(same(draw(Tooltip.of(real).get(1)), draw(Tooltip.of(copied).get(1))));
        // A HANDBOOK with no sign or pages still shows a name, "Pages: 0" and "Original".
        assertEquals(List.of("Handbook", "Pages: 0", "Original"), tooltip(new class_1799(ModItems.HANDBOOK)));
    }
}
