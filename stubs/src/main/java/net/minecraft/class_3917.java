// Stand-in for Minecraft's ScreenHandlerType (not the real class): only what this mod calls.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;
    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
        // requiredFeatures is dropped here; Minecraft keeps it.
        this.factory = factory;
    }

    // Builds the client side's handler for a menu the server opened.
    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
