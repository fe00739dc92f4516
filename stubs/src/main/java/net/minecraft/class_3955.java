// Stand-in for Minecraft's CraftingRecipe (not the real class): only what this mod calls.
package net.minecraft;

public interface class_3955 extends class_1860<class_9694> {
    // What stays in each slot after crafting: the stack's own recipe remainder.
    default class_2371<class_1799> method_17704(class_9694 input) {
        class_2371<class_1799> list = class_2371.method_10213(input.method_59983(), class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            list.set(i, input.method_59984(i).getRecipeRemainder());
        }
        return list;
    }

    @Override
    class_1865<? extends class_3955> method_8119();
}
