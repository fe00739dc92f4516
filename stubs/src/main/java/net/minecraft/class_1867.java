// Stand-in for Minecraft's ShapelessRecipe (not the real class): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1867 implements class_3955 {
    private static final class_1865<class_1867> SERIALIZER = new class_1865<>() {
    };
    private final class_1799 result;
    private final List<class_1856> ingredients;

    /**
     * The group and category are dropped here, so this recipe reports neither, unlike Minecraft's
     * ShapelessRecipe, which keeps both.
     */
    public class_1867(String group, class_7710 category, class_1799 result, List<class_1856> ingredients) {
        this.result = result;
        this.ingredients = List.copyOf(ingredients);
    }

    // Every non-empty stack takes a different ingredient and every ingredient is taken.
    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1799 stack : input.method_59989()) if (!stack.method_7960()) stacks.add(stack);
        if (stacks.size() != ingredients.size()) return false;
        int[] owner = new int[ingredients.size()];
        java.util.Arrays.fill(owner, -1);
        for (int s = 0; s < stacks.size(); s++) {
            if (!assign(stacks, s, owner, new boolean[ingredients.size()])) return false;
        }
        return true;
    }

    // Augmenting path for a bipartite matching of stacks to ingredients
    private boolean assign(List<class_1799> stacks, int s, int[] owner, boolean[] seen) {
        for (int i = 0; i < ingredients.size(); i++) {
            if (seen[i] || !ingredients.get(i).method_8093(stacks.get(s))) continue;
            seen[i] = true;
            if (owner[i] < 0 || assign(stacks, owner[i], owner, seen)) {
                owner[i] = s;
                return true;
            }
        }
        return false;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return result.method_7972();
    }

    @Override
    public class_1865<class_1867> method_8119() {
        return SERIALIZER;
    }

    @Override
    public class_9887 method_61671() {
        return class_9887.method_61686(ingredients);
    }
}
