// Stand-in for Minecraft's PlayerInventory (not the real class): only what this mod calls.
// Slots: hotbar 0-8, main 9-35, armour 36-39, off hand 40. In the stand-in the server player and
// the client player share this one inventory (the real game keeps a copy on each side).
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36, OFF_HAND_SLOT = 40;
    private static final class_1304[] ARMOR = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169};
    public final class_1657 player;
    private final class_1799[] stacks = new class_1799[41];
    private int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public static boolean method_7380(int slot) {
        return slot >= 0 && slot < 9;
    }

    public int method_67532() {
        return selectedSlot;
    }

    public void method_61496(int slot) {
        if (!method_7380(slot)) throw new IllegalArgumentException("not a hotbar slot: " + slot);
        selectedSlot = slot;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack == null ? class_1799.field_8037 : stack;
    }

    // Puts a stack into the first empty main slot; false when there is none.
    public boolean method_7394(class_1799 stack) {
        // This never adds to a matching stack, which Minecraft's insertStack tries first.
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack;
                return true;
            }
        }
        return false;
    }

    // Server inventory tick: each stack's item gets inventoryTick with its equipment slot (null for the rest).
    public void method_7381() {
        if (!(player.world instanceof class_3218 world)) return;
        for (int i = 0; i < stacks.length; i++) {
            class_1799 stack = stacks[i];
            if (stack.method_7960()) continue;
            class_1304 slot = i == selectedSlot ? class_1304.field_6173 : i == OFF_HAND_SLOT ? class_1304.field_6171
                    : i >= MAIN_SIZE ? ARMOR[i - MAIN_SIZE] : null;
            stack.method_7909().method_7888(stack, world, player, slot);
        }
    }
}
