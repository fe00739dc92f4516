// Stand-in for Minecraft's IngredientPlacement (not the real class): only what this mod calls.
package net.minecraft;

import java.util.List;

// What a recipe book would place; nothing here places recipes, so the ingredients are not kept.
public final class class_9887 {
    public static final class_9887 NONE = new class_9887();

    public static class_9887 method_61686(List<class_1856> ingredients) {
        return new class_9887();
    }
}
