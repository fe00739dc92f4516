// Stand-in for Minecraft's Registries (not the real class): only what this mod calls.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_9331<?>> field_49658 = new class_2378.Simple<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "data_component_type")));
    public static final class_2378<class_1792> field_41178 = new class_2378.Simple<>(class_7924.field_41197);
    public static final class_2378<class_3917<?>> field_41187 = new class_2378.Simple<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "menu")));
    public static final class_2378<class_1865<?>> field_41189 = new class_2378.Simple<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "recipe_serializer")));
}
