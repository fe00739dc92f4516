// Stand-in for Minecraft's Ingredient (not the real class): only what this mod calls.
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

// Accepts a stack of any of its items.
public final class class_1856 implements Predicate<class_1799> {
    private final List<class_1792> items;

    /**
     * Accepts an empty list; Minecraft's Ingredient throws for one.
     */
    private class_1856(List<class_1792> items) {
        this.items = items;
    }

    public static class_1856 method_8091(class_1935... items) {
        return new class_1856(Arrays.stream(items).map(class_1935::method_8389).distinct().toList());
    }

    @Override
    public boolean test(class_1799 stack) {
        return method_8093(stack);
    }

    public boolean method_8093(class_1799 stack) {
        return !stack.method_7960() && items.contains(stack.method_7909());
    }

    public class_10302 method_64673() {
        List<class_10302> slots = items.stream().<class_10302>map(class_10302.class_10306::new).toList();
        return slots.size() == 1 ? slots.getFirst() : new class_10302.CompositeSlotDisplay(slots);
    }

    @Override
    public String toString() {
        return "Ingredient" + items;
    }
}
