// Stand-in for Minecraft's Element (not the real class): only what this mod calls.
package net.minecraft;

// Something on a screen that takes mouse and keyboard input; every handler declines by default.
public interface class_364 {
    default void method_16014(double mouseX, double mouseY) {}

    default boolean method_25402(class_11909 click, boolean doubled) { return false; }

    default boolean method_25406(class_11909 click) { return false; }

    default boolean method_25403(class_11909 click, double offsetX, double offsetY) { return false; }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    default boolean method_25404(class_11908 input) { return false; }

    default boolean method_16803(class_11908 input) { return false; }

    default boolean method_25400(class_11905 input) { return false; }

    default boolean method_25405(double mouseX, double mouseY) { return false; }

    void method_25365(boolean focused);

    boolean method_25370();

    default class_8030 method_48202() { return new class_8030(0, 0, 0, 0); }
}
