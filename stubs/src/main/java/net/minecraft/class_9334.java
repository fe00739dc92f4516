// Stand-in for Minecraft's DataComponentTypes (not the real class): only what this mod calls.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_1767> field_49620 = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60655("minecraft", "base_color"), new class_9331.class_9332<class_1767>().method_57880());
}
