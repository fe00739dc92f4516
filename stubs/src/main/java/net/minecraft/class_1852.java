// Stand-in for Minecraft's SpecialCraftingRecipe (not the real class): only what this mod calls.
package net.minecraft;

public abstract class class_1852 implements class_3955 {
    /**
     * Drops the category, which Minecraft's class keeps and reports.
     */
    public class_1852(class_7710 category) {
    }

    @Override
    public boolean method_8118() {
        return true;
    }

    @Override
    public abstract class_1865<? extends class_1852> method_8119();

    @Override
    public class_9887 method_61671() {
        return class_9887.NONE;
    }

    // Builds its recipe from the category alone.
    public static class class_1866<T extends class_3955> implements class_1865<T> {
        private final Factory<T> factory;

        public class_1866(Factory<T> factory) {
            this.factory = factory;
        }

        public T create(class_7710 category) {
            return factory.create(category);
        }

        @FunctionalInterface
        public interface Factory<T extends class_3955> {
            T create(class_7710 category);
        }
    }
}
