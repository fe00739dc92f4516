/*
 * Appends one page to an unfinished handbook. method_8115 accepts exactly one handbook with fewer
 * than MAX_HANDBOOK_PAGES pages plus exactly one paper, note or draft. method_8116 then returns a
 * copy of the book whose PAGES list ends with the page read from the second item. DISPLAY is built
 * once in the static block and returned by method_64664. It shows the two ingredient groups, a
 * book with one empty page as the result, and field_8465 as the third entry. method_8119 links the
 * recipe to its serializer.
 */
package ru.aldavel.handbooks.recipe.special;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10295;
import net.minecraft.class_10301;
import net.minecraft.class_10302;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.item.ModItems;
import ru.aldavel.handbooks.recipe.ModRecipes;

public class UnfinishedHandbookAddPageRecipe extends class_1852 {

    /**
     * Matches any handbook stack whatever its pages, because the page limit is checked separately
     * in method_8115.
     */
    private static final class_1856 UNFINISHED_HANDBOOK_INGREDIENT = class_1856.method_8091(ModItems.UNFINISHED_HANDBOOK);
    /**
     * Plain paper carries no page component, so method_8116 falls back to an empty page for it.
     */
    private static final class_1856 PAPER_INGREDIENT = class_1856.method_8091(class_1802.field_8407, ModItems.NOTE, ModItems.DRAFT);
    /**
     * Built once with List.of, so every call of method_64664 returns the same unmodifiable
     * instance.
     */
    private static final List<class_10295> DISPLAY;

    static {
        class_1799 result = new class_1799(ModItems.UNFINISHED_HANDBOOK);
        result.method_57379(ModComponents.PAGES, List.of(PageComponent.EMPTY));
        DISPLAY = List.of(
                new class_10301(
                        List.of(UNFINISHED_HANDBOOK_INGREDIENT.method_64673(), PAPER_INGREDIENT.method_64673()),
                        new class_10302.class_10307(result),
                        new class_10302.class_10306(class_1802.field_8465)
                )
        );
    }

    public UnfinishedHandbookAddPageRecipe(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        boolean bookWas = false;
        boolean paperWas = false;

        for (class_1799 stack : input.method_59989()) {
            if (UNFINISHED_HANDBOOK_INGREDIENT.method_8093(stack)) {
                // A handbook holds at most 100 pages
                if (bookWas || stack.method_58695(ModComponents.PAGES, List.of()).size() >= HandbooksConst.MAX_HANDBOOK_PAGES) {
                    // Reached both for a second handbook and for a full book. A book without PAGES
                    // counts as having 0 pages through the List.of() default.
                    return false;
                }
                bookWas = true;
            } else if (PAPER_INGREDIENT.method_8093(stack)) {
                if (paperWas) {
                    return false;
                }
                paperWas = true;
            } else if (!stack.method_7960()) {
                return false;
            }
        }

        return bookWas && paperWas;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        class_1799 bookStack = null;
        class_1799 paperStack = null;
        for (class_1799 stack : input.method_59989()) {
            if (UNFINISHED_HANDBOOK_INGREDIENT.method_8093(stack)) {
                bookStack = stack;
            } else if (PAPER_INGREDIENT.method_8093(stack)) {
                paperStack = stack;
            }
            if (bookStack != null && paperStack != null) {
                break;
            }
        }
        if (bookStack != null && paperStack != null) {
            PageComponent pageComponent = paperStack.method_58695(ModComponents.PAGE, PageComponent.EMPTY);
            class_1799 copy = bookStack.method_7972();
            // method_57368 starts from List.of() when the book has no pages, and that default
            // cannot be changed, so the list is copied into an ArrayList before adding. A book
            // with 3 pages yields a copy with 4, with the new one last.
            copy.method_57368(ModComponents.PAGES, List.of(), list -> {
                list = new ArrayList<>(list);
                list.add(pageComponent);
                return list;
            });
            return copy;
        }
        return class_1799.field_8037;
    }

    @Override
    public List<class_10295> method_64664() {
        return DISPLAY;
    }

    @Override
    public class_1865<? extends class_1852> method_8119() {
        return ModRecipes.UNFINISHED_HANDBOOK_ADD_PAGE_SERIALIZER;
    }

}
