// Stand-in host: an item stack's tooltip lines as the game lists them (name, then the item's lines).
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10712;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class Tooltip {
    private static final class_1792.class_9635 CONTEXT = new class_1792.class_9635() {
    };
    private static final class_1836 BASIC = new class_1836() {
    };

    public static List<class_2561> of(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        if (stack.method_7960()) return lines;
        lines.add(stack.method_7964());
        stack.method_7909().method_67187(stack, CONTEXT, new class_10712(), lines::add, BASIC);
        return lines;
    }
}
