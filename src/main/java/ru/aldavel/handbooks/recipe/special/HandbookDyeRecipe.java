/*
 * Lets one unfinished handbook be recoloured with one dye. method_8115 accepts a grid holding
 * exactly one UNFINISHED_HANDBOOK stack and one class_1769 item, and rejects it if any other stack
 * is not method_7960. method_8116 then copies the book and sets the dye's class_1767 color on the
 * copy under field_49620. method_8119 ties the recipe to HANDBOOK_DYE_SERIALIZER.
 */
package ru.aldavel.handbooks.recipe.special;

import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

import ru.aldavel.handbooks.item.ModItems;
import ru.aldavel.handbooks.recipe.ModRecipes;

public class HandbookDyeRecipe extends class_1852 {

    public HandbookDyeRecipe(class_7710 category) {
        super(category);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        // Both flags must end true, and a second book or a second dye returns false at once, so a
        // grid of book, dye, dye fails.
        boolean bookWas = false;
        boolean dyeWas = false;

        for (class_1799 stack : input.method_59989()) {
            if (stack.method_31574(ModItems.UNFINISHED_HANDBOOK)) {
                if (bookWas) {
                    return false;
                }
                bookWas = true;
            } else if (stack.method_7909() instanceof class_1769) {
                if (dyeWas) {
                    return false;
                }
                dyeWas = true;
            } else if (!stack.method_7960()) {
                return false;
            }
        }

        return bookWas && dyeWas;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        class_1799 bookStack = null;
        class_1767 color = null;
        for (class_1799 stack : input.method_59989()) {
            if (stack.method_31574(ModItems.UNFINISHED_HANDBOOK)) {
                bookStack = stack;
            } else if (stack.method_7909() instanceof class_1769 dye) {
                color = dye.method_7802();
            }
            // The loop can stop once both are found because method_8115 already ruled out duplicates.
            if (bookStack != null && color != null) {
                break;
            }
        }
        if (bookStack != null && color != null) {
            // The result is built from method_7972 of the book stack and only field_49620 is set
            // on it, so a book dyed twice ends with the second color.
            class_1799 result = bookStack.method_7972();
            result.method_57379(class_9334.field_49620, color);
            return result;
        }
        // Only reached if method_8116 runs on a grid that method_8115 would reject.
        return class_1799.field_8037;
    }

    @Override
    public class_1865<? extends class_1852> method_8119() {
        return ModRecipes.HANDBOOK_DYE_SERIALIZER;
    }

}
