// Stand-in for Minecraft's ParentElement (not the real class): only what this mod calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

// An element holding others: keys, typed characters and drags go to the focused child.
public interface class_4069 extends class_364 {
    /**
     * Clicks are not routed here; Minecraft's focuses the clicked child.
     */
    @Nullable
    class_364 method_25399();

    @Override
    default boolean method_25406(class_11909 click) {
        class_364 c = method_25399();
        return c != null && c.method_25406(click);
    }

    @Override
    default boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        class_364 c = method_25399();
        return c != null && c.method_25403(click, offsetX, offsetY);
    }

    @Override
    default boolean method_25404(class_11908 input) {
        class_364 c = method_25399();
        return c != null && c.method_25404(input);
    }

    @Override
    default boolean method_16803(class_11908 input) {
        class_364 c = method_25399();
        return c != null && c.method_16803(input);
    }

    @Override
    default boolean method_25400(class_11905 input) {
        class_364 c = method_25399();
        return c != null && c.method_25400(input);
    }
}
