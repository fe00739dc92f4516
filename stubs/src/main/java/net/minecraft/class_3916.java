// Stand-in for Minecraft's LecternScreenHandler (not the real class): only what this mod calls.
package net.minecraft;

// One slot (the book) and one property (the page). Buttons: 1/2 page back/forward, 3 takes the book,
// 100 + n turns to page n.
public class class_3916 extends class_1703 {
    private final class_1263 inventory;

    // Client side: an empty one-slot inventory and one property, filled by the server's sync.
    public class_3916(int syncId) {
        this(syncId, new class_1263() {
            private class_1799 book = class_1799.field_8037;

            public class_1799 method_5438(int slot) { return book; }

            public void method_5447(int slot, class_1799 stack) { book = stack; }
        }, new class_3913() {
            private int page;

            public int method_17390(int index) { return page; }

            public void method_17391(int index, int value) { page = value; }

            public int method_17389() { return 1; }
        });
    }

    public class_3916(int syncId, class_1263 inventory, class_3913 propertyDelegate) {
        super(null, syncId);
        this.inventory = inventory;
        addSlot(inventory, 0);
        addProperties(propertyDelegate);
    }

    @Override
    public boolean onButtonClick(class_1657 player, int id) {
        if (id >= 100) {
            setProperty(0, id - 100);
            return true;
        }
        switch (id) {
            case 1, 2 -> setProperty(0, method_17419() + (id == 1 ? -1 : 1));
            case 3 -> {
                class_1799 book = inventory.removeStack(0);
                // A full inventory puts the book back here; Minecraft drops it at the player.
                if (!player.method_31548().method_7394(book)) inventory.method_5447(0, book);
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setProperty(int id, int value) {
        super.setProperty(id, value);
        sendContentUpdates();
    }

    @Override
    public boolean canUse(class_1657 player) {
        return inventory.canPlayerUse(player);
    }

    public class_1799 method_17418() {
        return getSlotStack(0);
    }

    public int method_17419() {
        return getProperty(0);
    }
}
