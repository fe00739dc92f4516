// Stand-in for Minecraft's LecternBlockEntity (not the real class): only what this mod calls.
// createMenu, hasBook and getPageCount keep these readable names: the mod's mixin names them so.
package net.minecraft;

public class class_3722 {
    private final class_1263 field_17386 = new class_1263() {
        public class_1799 method_5438(int slot) { return slot == 0 ? field_17388 : class_1799.field_8037; }

        public void method_5447(int slot, class_1799 stack) { if (slot == 0) setBook(stack); }

        // Only the book is checked here; Minecraft's also checks the player's distance.
        public boolean canPlayerUse(class_1657 player) { return hasBook(); }
    };
    private final class_3913 field_17387 = new class_3913() {
        public int method_17390(int index) { return index == 0 ? currentPage : 0; }

        public void method_17391(int index, int value) { if (index == 0) setCurrentPage(value); }

        public int method_17389() { return 1; }
    };
    class_1799 field_17388 = class_1799.field_8037;
    int currentPage, pageCount;

    public class_1799 getBook() {
        return field_17388;
    }

    public void setBook(class_1799 book) {
        field_17388 = book == null ? class_1799.field_8037 : book;
        currentPage = 0;
        pageCount = getPageCount(field_17388);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    // The page stays within the book's pages.
    public void setCurrentPage(int page) {
        // No redstone pulse or dirty mark here, unlike Minecraft.
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
    }

    // Vanilla takes its own writable book (written books are not modelled in the stand-in).
    public boolean hasBook() {
        return field_17388.method_31574(class_1802.field_8674);
    }

    // Vanilla book contents are not modelled in the stand-in, so other books count no pages.
    private static int getPageCount(class_1799 book) {
        return 0;
    }

    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new class_3916(syncId, field_17386, field_17387);
    }
}
