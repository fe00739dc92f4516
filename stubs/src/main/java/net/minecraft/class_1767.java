// Stand-in for Minecraft's DyeColor (not the real class): only what this mod calls.
package net.minecraft;

// Only the colours this mod or the stand-in's dye items name; entity colours are the game's ARGB values.
public enum class_1767 implements class_3542 {
    field_7942("green", 0x5E7C16),
    field_7957("brown", 0x835432),
    field_7964("red", 0xB02E26),
    field_7947("yellow", 0xFED83D),
    field_7966("blue", 0x3C44AA);

    private final String name;
    private final int entityColor;

    class_1767(String name, int rgb) {
        this.name = name;
        this.entityColor = 0xFF000000 | rgb;
    }

    public int method_7787() {
        return entityColor;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
