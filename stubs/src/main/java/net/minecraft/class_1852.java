// Stand-in for Minecraft's SpecialCraftingRecipe (not the real class): only what this mod calls.
package net.minecraft;

// The mod writes matches/craft under these readable names; the intermediary ones call them.
public abstract class class_1852 implements class_3955 {
    public class_1852(class_7710 category) {
    }

    public abstract boolean matches(class_9694 input, class_1937 world);

    public abstract class_1799 craft(class_9694 input, class_7225.class_7874 lookup);

    @Override
    public boolean method_8115(class_9694 input, class_1937 world) {
        return matches(input, world);
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return craft(input, lookup);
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
