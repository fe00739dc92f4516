// Stand-in for Minecraft's Items (not the real class): only what this mod calls.
package net.minecraft;

import java.util.function.Function;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", class_1792::new, new class_1792.class_1793());
    public static final class_1792 field_8407 = register("paper", class_1792::new, new class_1792.class_1793());
    public static final class_1792 field_8153 = register("feather", class_1792::new, new class_1792.class_1793());
    public static final class_1792 field_8264 = register("red_dye", s -> new class_1769(class_1767.field_7964, s), new class_1792.class_1793());
    public static final class_1792 field_8192 = register("yellow_dye", s -> new class_1769(class_1767.field_7947, s), new class_1792.class_1793());
    public static final class_1792 field_8345 = register("blue_dye", s -> new class_1769(class_1767.field_7966, s), new class_1792.class_1793());
    public static final class_1792 field_8465 = register("crafting_table", class_1792::new, new class_1792.class_1793());
    /**
     * method_7889 drops the maximum count of 1 in this stub, so a stack of these can hold any
     * count.
     */
    public static final class_1792 field_8674 = register("writable_book", class_1792::new, new class_1792.class_1793().method_7889(1));

    private static class_1792 register(String path, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 settings) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_10230(class_7923.field_41178, id, factory.apply(settings.method_63686(class_5321.method_29179(class_7924.field_41197, id))));
    }
}
