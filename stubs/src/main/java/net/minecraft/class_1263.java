// Stand-in for Minecraft's Inventory (not the real class): only what this mod calls.
package net.minecraft;

public interface class_1263 {
    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    // Takes the whole stack out of a slot.
    default class_1799 removeStack(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    default boolean canPlayerUse(class_1657 player) {
        return true;
    }
}
