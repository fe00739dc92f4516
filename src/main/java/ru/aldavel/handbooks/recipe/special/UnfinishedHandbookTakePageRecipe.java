/*
 * Takes the last page out of an unfinished handbook. method_8115 accepts a grid whose only
 * non-empty stack is one handbook with at least one page. method_8116 turns that last page into
 * the crafted item, and method_17704 leaves the same book in its slot minus that page. Both read
 * the final element of PAGES, so the page given out and the page removed match. DISPLAY is the
 * fixed preview returned by method_64664.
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
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.item.ModItems;
import ru.aldavel.handbooks.recipe.ModRecipes;

public class UnfinishedHandbookTakePageRecipe extends class_1852 {

    private static final List<class_10295> DISPLAY;

    static {
        class_1799 result = new class_1799(ModItems.UNFINISHED_HANDBOOK);
        result.method_57379(ModComponents.PAGES, List.of(PageComponent.EMPTY));
        DISPLAY = List.of(
                new class_10301(
                        List.of(new class_10302.class_10306(ModItems.UNFINISHED_HANDBOOK)),
                        new class_10302.class_10307(result),
                        new class_10302.class_10306(class_1802.field_8465)
                )
        );
    }

    public UnfinishedHandbookTakePageRecipe(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        boolean bookWas = false;

        for (class_1799 stack : input.method_59989()) {
            if (stack.method_31574(ModItems.UNFINISHED_HANDBOOK)) {
                if (bookWas) {
                    return false;
                }
                // A missing PAGES entry (null here) and an empty list are both rejected, since
                // there is no page to take.
                List<PageComponent> pages = stack.method_58694(ModComponents.PAGES);
                if (pages == null || pages.isEmpty()) {
                    return false;
                }
                bookWas = true;
            } else if (!stack.method_7960()) {
                return false;
            }
        }

        return bookWas;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        class_1799 bookStack = null;
        for (class_1799 inputStack : input.method_59989()) {
            if (inputStack.method_31574(ModItems.UNFINISHED_HANDBOOK)) {
                bookStack = inputStack;
                // Stopping at the first book is enough because method_8115 allows only one.
                break;
            }
        }
        List<PageComponent> pages;
        // Same page check as method_8115, so an empty or pageless book yields no output.
        if (bookStack != null && (pages = bookStack.method_58694(ModComponents.PAGES)) != null && !pages.isEmpty()) {
            PageComponent last = pages.getLast();

            // A last page that reports isEmpty comes back as a plain field_8407 stack. Any other
            // page is stored on a new NOTE stack under PAGE.
            if (last.isEmpty()) {
                return new class_1799(class_1802.field_8407);
            }

            class_1799 newStack = new class_1799(ModItems.NOTE);
            newStack.method_57379(ModComponents.PAGE, last);
            return newStack;
        }
        return class_1799.field_8037;
    }

    // The handbook stays in the grid with its last page removed
    @Override
    public class_2371<class_1799> method_17704(class_9694 input) {
        // One entry per grid slot, each starting as field_8037, so slots this loop leaves unset
        // keep that default.
        class_2371<class_1799> list = class_2371.method_10213(input.method_59983(), class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            class_1799 stack = input.method_59984(i);
            class_1799 recipeRemainder = stack.getRecipeRemainder();
            // Stacks with their own remainder get a copy of it. Only a handbook whose remainder is
            // empty reaches the page-removal branch.
            if (!recipeRemainder.method_7960()) {
                list.set(i, recipeRemainder.method_7972());
            } else if (stack.method_31574(ModItems.UNFINISHED_HANDBOOK)) {
                class_1799 copy = stack.method_7972();
                // Removes the page that method_8116 returned; for example, a book with five pages stays
                // in the grid with four.
                copy.method_57368(ModComponents.PAGES, List.of(), l -> {
                    l = new ArrayList<>(l);
                    // The guard keeps removeLast from throwing on an empty list, for example when
                    // the book has no PAGES and the List.of() default is used.
                    if (!l.isEmpty()) {
                        l.removeLast();
                    }
                    return l;
                });
                list.set(i, copy);
            }
        }
        return list;
    }

    @Override
    public List<class_10295> method_64664() {
        return DISPLAY;
    }

    @Override
    public class_1865<? extends class_1852> method_8119() {
        return ModRecipes.UNFINISHED_HANDBOOK_TAKE_PAGE_SERIALIZER;
    }

}
