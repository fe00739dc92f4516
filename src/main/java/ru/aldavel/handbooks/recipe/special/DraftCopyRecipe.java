/*
 * Special crafting recipe in which one DRAFT plus one paper-or-NOTE stack give a result built from
 * the draft, with its PAGE component taken from the paper-or-NOTE stack. method_8115 requires
 * exactly one of each and nothing else, and method_8116 rescans the grid the same way to build the
 * result. method_17704 hands the paper-or-NOTE stack back, so only the draft leaves the grid.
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
import net.minecraft.class_9694;
import net.minecraft.class_9887;

import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.item.ModItems;
import ru.aldavel.handbooks.recipe.ModRecipes;

public class DraftCopyRecipe extends class_1852 {

    /**
     * A matching stack without PAGE gives the result PageComponent.EMPTY in method_8116.
     */
    private static final class_1856 PAPER_INGREDIENT = class_1856.method_8091(class_1802.field_8407, ModItems.NOTE);
    private static final class_1856 DRAFT_INGREDIENT = class_1856.method_8091(ModItems.DRAFT);
    /**
     * Used only for the recipe display: the two ingredients shown with a DRAFT result on
     * class_1802.field_8465; matching ignores it.
     */
    private static final List<class_10295> DISPLAY = List.of(new class_10301(
            List.of(
                    PAPER_INGREDIENT.method_64673(),
                    DRAFT_INGREDIENT.method_64673()
            ),
            new class_10302.class_10306(ModItems.DRAFT),
            new class_10302.class_10306(class_1802.field_8465)
    ));
    private static final class_9887 INGREDIENT_PLACEMENT = class_9887.method_61686(List.of(PAPER_INGREDIENT, DRAFT_INGREDIENT));

    public DraftCopyRecipe(class_7710 category) {
        super(category);
    }

    /**
     * Every non-empty stack must match one ingredient; a second draft, a second paper-or-NOTE or
     * any other item rejects at once. Example: draft plus note gives true; draft plus two notes
     * fails on the second note; a draft alone fails the final check.
     */
    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        boolean paperWas = false;
        boolean draftWas = false;
        for (class_1799 stack : input.method_59989()) {
            if (DRAFT_INGREDIENT.method_8093(stack)) {
                if (draftWas) {
                    return false;
                }
                draftWas = true;
            } else if (PAPER_INGREDIENT.method_8093(stack)) {
                if (paperWas) {
                    return false;
                }
                paperWas = true;
            } else if (!stack.method_7960()) {
                return false;
            }
        }
        return draftWas && paperWas;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        // The draft test comes first here, as in method_8115, so each stack is sorted the same way
        // in both; the loop stops once both are found.
        class_1799 draftStack = null;
        class_1799 paperStack = null;
        for (class_1799 stack : input.method_59989()) {
            if (DRAFT_INGREDIENT.method_8093(stack)) {
                draftStack = stack;
            } else if (PAPER_INGREDIENT.method_8093(stack)) {
                paperStack = stack;
            }
            if (draftStack != null && paperStack != null) {
                break;
            }
        }
        // Guards against calling method_8116 without a prior successful match.
        if (draftStack == null || paperStack == null) {
            return class_1799.field_8037;
        }

        // Only PAGE is set on the draft-derived result, so the draft's other components carry
        // over.
        class_1799 result = draftStack.method_7972();
        result.method_57379(ModComponents.PAGE, paperStack.method_58695(ModComponents.PAGE, PageComponent.EMPTY));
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
        return ModRecipes.DRAFT_COPY_SERIALIZER;
    }

    /**
     * One entry per grid slot, defaulting to class_1799.field_8037. A slot with a recipe remainder
     * gets that remainder; otherwise a paper-or-NOTE slot gets a one-item stack back while the
     * draft slot gets nothing.
     */
    @Override
    public class_2371<class_1799> method_17704(class_9694 input) {
        class_2371<class_1799> list = class_2371.method_10213(input.method_59983(), class_1799.field_8037);

        for (int i = 0; i < list.size(); ++i) {
            class_1799 stack = input.method_59984(i);
            class_1799 remainder = stack.getRecipeRemainder();
            if (!remainder.method_7960()) {
                list.set(i, remainder.method_7972());
            } else if (PAPER_INGREDIENT.method_8093(stack)) {
                list.set(i, stack.method_46651(1));
            }
        }

        return list;
    }

}
