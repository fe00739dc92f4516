// Stand-in for Minecraft's ShapelessCraftingRecipeDisplay (not the real class): only what this mod calls.
package net.minecraft;

import java.util.List;

public record class_10301(List<class_10302> ingredients, class_10302 result, class_10302 craftingStation) implements class_10295 {
}
