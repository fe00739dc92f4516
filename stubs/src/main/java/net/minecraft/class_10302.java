// Stand-in for Minecraft's SlotDisplay (not the real class): only what this mod calls.
package net.minecraft;

import java.util.List;

public interface class_10302 {
    // ItemSlotDisplay
    record class_10306(class_1792 item) implements class_10302 {
    }

    // StackSlotDisplay
    record class_10307(class_1799 stack) implements class_10302 {
    }

    // CompositeSlotDisplay: what an ingredient of several items shows
    record CompositeSlotDisplay(List<class_10302> contents) implements class_10302 {
    }
}
