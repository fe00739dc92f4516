// Stand-in for Minecraft's SoundEvents (not the real class): only what this mod calls.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_17481 = class_3414.method_47908(class_2960.method_60655("minecraft", "item.book.page_turn"));
}
