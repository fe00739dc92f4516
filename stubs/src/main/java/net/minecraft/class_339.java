// Stand-in for Minecraft's ClickableWidget (not the real class): only what this mod calls.
package net.minecraft;

import java.util.function.Consumer;

// A rectangle with a message that reacts to left clicks while visible and active.
public abstract class class_339 implements class_4068, class_364, class_8021, class_6379 {
    private int x, y, width, height;
    private class_2561 message;
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    protected boolean hovered;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public final void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        if (!field_22764) return;
        // Hover here needs only the point inside the rectangle; Minecraft's ClickableWidget also
        // requires it inside the context's scissor area and renders the widget's tooltip here.
        hovered = inside(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, deltaTicks);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks);

    protected abstract void method_47399(class_6382 builder);

    @Override
    public final void method_37020(class_6382 builder) {
        method_47399(builder);
    }

    // Narration is not modelled, so the default narration adds nothing.
    public void method_37021(class_6382 builder) {
    }

    // The UI click sound is not modelled; subclasses may play their own.
    public void method_25354(class_1144 soundManager) {
    }

    public void method_25348(class_11909 click, boolean doubled) {
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.button() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) return false;
        method_25354(class_310.method_1551().method_1483());
        method_25348(click, doubled);
        return true;
    }

    boolean inside(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && inside(mouseX, mouseY);
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public class_6380 method_37018() {
        return focused ? class_6380.field_33786 : hovered ? class_6380.field_33785 : class_6380.field_33784;
    }

    @Override
    public boolean method_37303() {
        return field_22764 && field_22763;
    }

    @Override
    public void method_46421(int x) { this.x = x; }

    @Override
    public void method_46419(int y) { this.y = y; }

    @Override
    public int method_46426() { return x; }

    @Override
    public int method_46427() { return y; }

    @Override
    public int method_25368() { return width; }

    @Override
    public int method_25364() { return height; }

    @Override
    public void method_48206(Consumer<class_339> consumer) {
        consumer.accept(this);
    }

    // Plain look shared by the stand-in widgets (no vanilla GUI sprites here): a framed box.
    void drawBox(class_332 context, int fill) {
        int border = method_25370() || hovered ? 0xFFFFFFFF : 0xFF000000;
        context.method_25294(x, y, x + width, y + height, border);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, fill);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + message.getString() + " @" + x + "," + y + " " + width + "x" + height + "]";
    }
}
