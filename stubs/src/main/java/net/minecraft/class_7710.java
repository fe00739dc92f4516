// Stand-in for Minecraft's CraftingRecipeCategory (not the real class): only what this mod calls.
package net.minecraft;

// The constants keep readable names: the mod names none of them; recipe files name them by asString().
public enum class_7710 implements class_3542 {
    BUILDING("building"), REDSTONE("redstone"), EQUIPMENT("equipment"), MISC("misc");

    private final String name;

    class_7710(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
