// Stand-in for Fabric API's FabricItemGroupEntries (not the real class): only what this mod calls.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1935;

public class FabricItemGroupEntries {
    private final List<class_1799> displayStacks;

    public FabricItemGroupEntries(List<class_1799> displayStacks) {
        this.displayStacks = new ArrayList<>(displayStacks);
    }

    public List<class_1799> getDisplayStacks() {
        return displayStacks;
    }

    // Inserts after the first stack of that item, in the given order; appends when it is absent.
    public void addAfter(class_1935 afterLast, class_1935... newEntries) {
        int at = displayStacks.size();
        for (int i = 0; i < displayStacks.size(); i++) {
            if (displayStacks.get(i).method_31574(afterLast.method_8389())) {
                at = i + 1;
                break;
            }
        }
        for (class_1935 entry : newEntries) {
            displayStacks.add(at++, new class_1799(entry.method_8389()));
        }
    }
}
