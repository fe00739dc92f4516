/*
 * Special recipe that copies a HANDBOOK into an UNFINISHED_HANDBOOK with the same page count. The
 * result is a new HANDBOOK carrying the source's class_9334.field_49620 and PAGES components, with
 * its HANDBOOK_SIGN advanced by nextGeneration. method_8115 requires one of each, nothing else,
 * and equal non-zero page counts. method_8116 repeats the scan to build the result, and
 * method_17704 hands the source handbook back while the unfinished one is used up.
 */
package ru.aldavel.handbooks.recipe.special;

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
import net.minecraft.class_2371;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9334;
import net.minecraft.class_9694;
import net.minecraft.class_9887;

import ru.aldavel.handbooks.component.HandbookSign;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.item.ModItems;
import ru.aldavel.handbooks.recipe.ModRecipes;

public class HandbookCopyRecipe extends class_1852 {

    private static final class_1856 HANDBOOK_INGREDIENT = class_1856.method_8091(ModItems.HANDBOOK);
    private static final class_1856 UNFINISHED_HANDBOOK_INGREDIENT = class_1856.method_8091(ModItems.UNFINISHED_HANDBOOK);
    /**
     * Placement order, handbook then unfinished handbook, matches the order in DISPLAY.
     */
    private static final class_9887 INGREDIENT_PLACEMENT = class_9887.method_61686(List.of(HANDBOOK_INGREDIENT, UNFINISHED_HANDBOOK_INGREDIENT));
    private static final List<class_10295> DISPLAY = List.of(new class_10301(
            List.of(
                    HANDBOOK_INGREDIENT.method_64673(),
                    UNFINISHED_HANDBOOK_INGREDIENT.method_64673()
            ),
            new class_10302.class_10306(ModItems.HANDBOOK),
            new class_10302.class_10306(class_1802.field_8465)
    ));

    public HandbookCopyRecipe(class_7710 category) {
        super(category);
    }

    /**
     * A missing PAGES counts as size 0 through the List.of() default. Example: 3 pages and 3 pages
     * give true; 3 and 2 give false; a source with 0 pages gives false even when the unfinished
     * book also has 0, since srcSize != 0 is tested first.
     */
    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        class_1799 bookStack = null;
        class_1799 unfinishedStack = null;
        for (class_1799 stack : input.method_59989()) {
            if (HANDBOOK_INGREDIENT.method_8093(stack)) {
                if (bookStack != null) {
                    return false;
                }
                bookStack = stack;
            } else if (UNFINISHED_HANDBOOK_INGREDIENT.method_8093(stack)) {
                if (unfinishedStack != null) {
                    return false;
                }
                unfinishedStack = stack;
            } else if (!stack.method_7960()) {
                return false;
            }
        }
        if (bookStack == null || unfinishedStack == null) {
            return false;
        }

        int srcSize = bookStack.method_58695(ModComponents.PAGES, List.of()).size();
        return srcSize != 0 && srcSize == unfinishedStack.method_58695(ModComponents.PAGES, List.of()).size();
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        // Stops at the first handbook and unfinished handbook found; the guard below returns
        // class_1799.field_8037 if either is absent.
        class_1799 bookStack = null;
        class_1799 unfinishedStack = null;
        for (class_1799 stack : input.method_59989()) {
            if (HANDBOOK_INGREDIENT.method_8093(stack)) {
                bookStack = stack;
            } else if (UNFINISHED_HANDBOOK_INGREDIENT.method_8093(stack)) {
                unfinishedStack = stack;
            }
            if (bookStack != null && unfinishedStack != null) {
                break;
            }
        }
        if (bookStack == null || unfinishedStack == null) {
            return class_1799.field_8037;
        }

        // The result is a fresh HANDBOOK, so none of the unfinished book's components, pages
        // included, reach it.
        class_1799 result = new class_1799(ModItems.HANDBOOK);
        result.method_57379(class_9334.field_49620, bookStack.method_58694(class_9334.field_49620));
        result.method_57379(ModComponents.PAGES, bookStack.method_58694(ModComponents.PAGES));
        // A source without HANDBOOK_SIGN is treated as HandbookSign.DEFAULT before nextGeneration,
        // so every copy gets a sign one step on from its source.
        result.method_57379(ModComponents.HANDBOOK_SIGN, bookStack
                .method_58695(ModComponents.HANDBOOK_SIGN, HandbookSign.DEFAULT)
                .nextGeneration());
        return result;
    }

    @Override
    public boolean method_8118() {
        return false;
    }

    @Override
    public class_9887 method_61671() {
        return INGREDIENT_PLACEMENT;
    }

    @Override
    public List<class_10295> method_64664() {
        return DISPLAY;
    }

    @Override
    public class_1865<? extends class_1852> method_8119() {
        return ModRecipes.HANDBOOK_COPY_SERIALIZER;
    }

    /**
     * Only the HANDBOOK slot gets a one-item stack back; the unfinished slot stays
     * class_1799.field_8037 unless it has a recipe remainder.
     */
    @Override
    public class_2371<class_1799> method_17704(class_9694 input) {
        class_2371<class_1799> list = class_2371.method_10213(input.method_59983(), class_1799.field_8037);

        for (int i = 0; i < list.size(); ++i) {
            class_1799 stack = input.method_59984(i);
            class_1799 remainder = stack.getRecipeRemainder();
            if (!remainder.method_7960()) {
                list.set(i, remainder.method_7972());
            } else if (stack.method_31574(ModItems.HANDBOOK)) {
                list.set(i, stack.method_46651(1));
            }
        }

        return list;
    }

}
