// Stand-in for Minecraft's CraftingRecipeInput (not the real class): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// The grid's stacks row by row (empty slots as EMPTY); the stand-in keeps the whole grid untrimmed.
public final class class_9694 implements class_9695 {
    private final List<class_1799> stacks;

    private class_9694(List<class_1799> stacks) {
        this.stacks = stacks;
    }

    public static class_9694 create(int width, int height, List<class_1799> stacks) {
        if (stacks.size() != width * height) throw new IllegalArgumentException("Grid " + width + "x" + height + " needs " + width * height + " stacks");
        List<class_1799> list = new ArrayList<>(stacks.size());
        for (class_1799 stack : stacks) list.add(stack == null ? class_1799.field_8037 : stack);
        return new class_9694(List.copyOf(list));
    }

    @Override
    public class_1799 method_59984(int slot) {
        return stacks.get(slot);
    }

    @Override
    public int method_59983() {
        return stacks.size();
    }

    public List<class_1799> method_59989() {
        return stacks;
    }
}
