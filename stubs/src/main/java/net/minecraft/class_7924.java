// Stand-in for Minecraft's RegistryKeys (not the real class): only what this mod calls.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "item"));
    public static final class_5321<class_2378<class_1860<?>>> field_52178 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "recipe"));
}
