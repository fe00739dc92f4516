// Stand-in for Minecraft's ScreenHandler (not the real class): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

// A menu: slots (inventory, index), properties, listeners told of changes by sendContentUpdates.
public abstract class class_1703 {
    public final int field_7763;
    @Nullable private final class_3917<?> type;
    private final List<class_1263> slotInventories = new ArrayList<>();
    private final List<Integer> slotIndices = new ArrayList<>();
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private final List<class_3913> propertyDelegates = new ArrayList<>();
    private final List<Integer> trackedProperties = new ArrayList<>();
    private final List<class_1712> listeners = new ArrayList<>();

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        if (type == null) throw new UnsupportedOperationException("This handler has no screen handler type");
        return type;
    }

    protected void addSlot(class_1263 inventory, int index) {
        slotInventories.add(inventory);
        slotIndices.add(index);
        trackedStacks.add(class_1799.field_8037);
    }

    protected void addProperties(class_3913 delegate) {
        for (int i = 0; i < delegate.method_17389(); i++) trackedProperties.add(0);
        propertyDelegates.add(delegate);
    }

    public int slotCount() {
        return slotIndices.size();
    }

    public class_1799 getSlotStack(int slot) {
        return slotInventories.get(slot).method_5438(slotIndices.get(slot));
    }

    public void setStackInSlot(int slot, class_1799 stack) {
        slotInventories.get(slot).method_5447(slotIndices.get(slot), stack);
    }

    public int propertyCount() {
        return trackedProperties.size();
    }

    public int getProperty(int id) {
        // Only the first delegate is read, though propertyCount counts them all; in the real class
        // property ids run across every added delegate.
        return propertyDelegates.isEmpty() ? 0 : propertyDelegates.getFirst().method_17390(id);
    }

    public void setProperty(int id, int value) {
        if (!propertyDelegates.isEmpty()) propertyDelegates.getFirst().method_17391(id, value);
    }

    public void method_7596(class_1712 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            sendContentUpdates();
        }
    }

    public void method_7603(class_1712 listener) {
        listeners.remove(listener);
    }

    // Tells the listeners of every slot and property that changed since the last call.
    public void sendContentUpdates() {
        // Unlike the real class, there is no sync handler or cursor stack here, so only the
        // listeners hear of changes.
        for (int i = 0; i < slotCount(); i++) {
            class_1799 stack = getSlotStack(i);
            if (!class_1799.method_7973(trackedStacks.get(i), stack)) {
                trackedStacks.set(i, stack.method_7972());
                for (class_1712 l : List.copyOf(listeners)) l.method_7635(this, i, stack);
            }
        }
        for (int i = 0; i < propertyCount(); i++) {
            int value = getProperty(i);
            if (trackedProperties.get(i) != value) {
                trackedProperties.set(i, value);
                for (class_1712 l : List.copyOf(listeners)) l.method_7633(this, i, value);
            }
        }
    }

    public boolean onButtonClick(class_1657 player, int id) {
        return false;
    }

    /**
     * This is abstract in the real class; here every player may use the menu.
     */
    public boolean canUse(class_1657 player) {
        return true;
    }

    public void onClosed(class_1657 player) {
    }
}
