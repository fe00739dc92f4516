// Stand-in for Minecraft's RecipeSerializer (not the real class): only what this mod calls.
package net.minecraft;

// Registered by id in the recipe-serializer registry; the stand-in's recipe loader builds recipes through the special-recipe serializer.
public interface class_1865<T extends class_1860<?>> {
}
