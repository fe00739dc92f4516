// Stand-in for Minecraft's RecipeDisplay (not the real class): only what this mod calls.
package net.minecraft;

public interface class_10295 {
}
