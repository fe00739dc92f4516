// Stand-in for Minecraft's IngredientPlacement (not the real class): only what this mod calls.
package net.minecraft;

import java.util.List;

// The ingredients a recipe book would place; NONE for recipes it cannot place.
public final class class_9887 {
    public static final class_9887 NONE = new class_9887(List.of());
    private final List<class_1856> ingredients;

    private class_9887(List<class_1856> ingredients) {
        this.ingredients = ingredients;
    }

    public static class_9887 method_61686(List<class_1856> ingredients) {
        return new class_9887(List.copyOf(ingredients));
    }
}
