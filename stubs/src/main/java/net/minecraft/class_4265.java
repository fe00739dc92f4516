// Stand-in for Minecraft's ElementListWidget (not the real class): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

// A scrolling list of rows, each a small parent of widgets (EntryListWidget and ParentElement folded in).
// Rows are itemHeight high, centred at getRowWidth(), starting 4 px below the top.
public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_339 implements class_4069 {
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private E focusedEntry;
    private double scroll;
    private boolean dragging;

    public class_4265(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_5244.field_39003);
        this.itemHeight = itemHeight;
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void method_25339() {
        entries.clear();
        focusedEntry = null;
    }

    public List<E> method_25396() {
        return entries;
    }

    // The focused row, if it is still in the list.
    @Nullable
    public E method_25336() {
        return focusedEntry != null && entries.contains(focusedEntry) ? focusedEntry : null;
    }

    @Nullable
    public class_364 method_25399() {
        return method_25336();
    }

    public void method_25395(@Nullable class_364 element) {
        E old = method_25336();
        if (old != null && old != element) old.method_25365(false);
        focusedEntry = null;
        for (E e : entries) if (e == element) focusedEntry = e;
        if (focusedEntry != null) focusedEntry.method_25365(true);
    }

    @Override
    public void method_25365(boolean focused) {
        super.method_25365(focused);
        if (!focused) method_25395(null);
    }

    protected void method_57715(class_332 context) {
        // A translucent black fill is drawn here, while the real list draws its menu background
        // texture and separator lines along its top and bottom edges.
        context.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), 0x80000000);
    }

    private int maxScroll() {
        return Math.max(0, entries.size() * itemHeight + 8 - method_25364());
    }

    private void layout() {
        scroll = Math.clamp(scroll, 0, maxScroll());
        int rowWidth = method_25322();
        int left = method_46426() + (method_25368() - rowWidth) / 2;
        for (int i = 0; i < entries.size(); i++) {
            E e = entries.get(i);
            e.x = left;
            e.y = method_46427() + 4 + i * itemHeight - (int) scroll;
            e.width = rowWidth;
            e.height = itemHeight;
        }
    }

    @Nullable
    private E entryAt(double mx, double my) {
        layout();
        if (!method_25405(mx, my)) return null;
        for (E e : entries) if (e.method_25405(mx, my)) return e;
        return null;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_57715(context);
        layout();
        boolean inList = method_25405(mouseX, mouseY);
        for (E e : List.copyOf(entries)) {
            // Rows that are only partly inside the list are drawn whole here, because nothing
            // clips them. The real list cuts off drawing at its own edges and also shows a
            // scrollbar that can be dragged when its rows overflow.
            if (e.y + e.height > method_46427() && e.y < method_46427() + method_25364()) {
                e.method_25343(context, mouseX, mouseY, inList && e.method_25405(mouseX, mouseY), deltaTicks);
            }
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        E e = entryAt(click.comp_4798(), click.comp_4799());
        if (e != null && e.method_25402(click, doubled)) {
            method_25395(e);
            dragging = click.button() == 0;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        boolean was = dragging;
        dragging = false;
        E e = method_25336();
        return was && e != null && e.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        E e = method_25336();
        return dragging && e != null && e.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        scroll = Math.clamp(scroll - verticalAmount * itemHeight / 2.0, 0, maxScroll());
        return true;
    }

    /**
     * This narrates nothing, while the real list narrates its hovered or focused row and that
     * row's position in the list.
     */
    @Override
    protected void method_47399(class_6382 builder) {
    }

    // A row: a parent of its widgets; clicks go to the child under the mouse, keys to the focused child.
    public abstract static class class_4266<E extends class_4266<E>> implements class_4069 {
        int x, y, width, height;
        private class_364 focusedChild;
        private boolean focused;

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_6379> method_37025();

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks);

        public int method_73380() { return x + 2; }

        public int method_73382() { return y + 2; }

        public int method_73384() { return height - 4; }

        @Nullable
        public class_364 method_25399() {
            return focusedChild != null && method_25396().contains(focusedChild) ? focusedChild : null;
        }

        public void method_25395(@Nullable class_364 child) {
            if (focusedChild != null && focusedChild != child) focusedChild.method_25365(false);
            focusedChild = child;
            if (child != null) child.method_25365(true);
        }

        @Override
        public void method_25365(boolean focused) {
            this.focused = focused;
            if (!focused) method_25395(null);
        }

        @Override
        public boolean method_25370() {
            return focused;
        }

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            for (class_364 child : List.copyOf(method_25396())) {
                if (child.method_25405(click.comp_4798(), click.comp_4799())) {
                    if (!child.method_25402(click, doubled)) return false;
                    // A press action may have removed this row or its child
                    if (method_25396().contains(child)) method_25395(child);
                    return true;
                }
            }
            return false;
        }
    }
}
