/*
 * Shapeless recipe that makes one DRAFT from five fixed ingredients, with a custom remainder rule.
 * The class_1802.field_8153 stack and all but one class_1769 stack are handed back; the one left
 * out is picked by calculateDyeToRemoveIndex. That pick is seeded from the slots and counts of
 * three specific ingredients, so the same grid layout always gives the same pick.
 */
package ru.aldavel.handbooks.recipe.special;

import java.util.List;

import net.minecraft.class_1769;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1867;
import net.minecraft.class_2371;
import net.minecraft.class_6575;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

import ru.aldavel.handbooks.item.ModItems;
import ru.aldavel.handbooks.recipe.ModRecipes;

public class DraftRecipe extends class_1867 {

    public DraftRecipe(class_7710 category) {
        super(
                "",
                category,
                new class_1799(ModItems.DRAFT),
                List.of(
                        class_1856.method_8091(class_1802.field_8407),
                        class_1856.method_8091(class_1802.field_8153),
                        class_1856.method_8091(class_1802.field_8264),
                        class_1856.method_8091(class_1802.field_8192),
                        class_1856.method_8091(class_1802.field_8345)
                )
        );
    }

    @Override
    public class_2371<class_1799> method_17704(class_9694 input) {
        class_2371<class_1799> list = class_2371.method_10213(input.method_59983(), class_1799.field_8037);

        // A value of 0, 1 or 2 that selects, in slot order, which class_1769 stack gets no
        // remainder.
        int dyeToRemoveIndex = calculateDyeToRemoveIndex(input);
        int dyeIndex = 0;
        for (int i = 0; i < list.size(); ++i) {
            class_1799 stack = input.method_59984(i);
            class_1799 remainder = stack.getRecipeRemainder();
            if (!remainder.method_7960()) {
                list.set(i, remainder.method_7972());
            } else if (stack.method_31574(class_1802.field_8153) || stack.method_7909() instanceof class_1769) {
                // Short-circuiting means dyeIndex advances only for class_1769 stacks; a
                // class_1802.field_8153 stack is always returned. Example: with pick 1, the first
                // and third class_1769 stacks come back and the second does not.
                if (!(stack.method_7909() instanceof class_1769) || dyeIndex++ != dyeToRemoveIndex) {
                    list.set(i, stack.method_46651(1));
                }
            }
        }

        return list;
    }

    // Picks which dye gets consumed, seeded by the slots and counts of the dyes
    private static int calculateDyeToRemoveIndex(class_9694 input) {
        // Packs each tracked item's slot and count into separate bit ranges of one int. Example:
        // field_8264 in slot 2, field_8192 in slot 3 and field_8345 in slot 4, each with count 1,
        // give 2<<26 | 1<<20 | 3<<16 | 1<<10 | 4<<6 | 1 = 135464193.
        int seed = 0;
        int size = input.method_59983();
        for (int i = 0; i < size; i++) {
            class_1799 stack = input.method_59984(i);
            class_1792 item = stack.method_7909();
            if (item == class_1802.field_8264) {
                seed |= i << 26;
                seed |= stack.method_7947() << 20;
            } else if (item == class_1802.field_8192) {
                seed |= i << 16;
                seed |= stack.method_7947() << 10;
            } else if (item == class_1802.field_8345) {
                seed |= i << 6;
                seed |= stack.method_7947();
            }
        }
        // Masking with Long.MAX_VALUE clears the sign bit of the long from method_43055, so % 3
        // yields 0, 1 or 2 and never a negative index.
        return (int) ((new class_6575(seed).method_43055() & Long.MAX_VALUE) % 3);
    }

    /**
     * The raw cast bridges DRAFT_SERIALIZER's DraftRecipe type to the class_1865<class_1867> type
     * declared here.
     */
    @Override
    public class_1865<class_1867> method_8119() {
        return (class_1865) ModRecipes.DRAFT_SERIALIZER;
    }

}
