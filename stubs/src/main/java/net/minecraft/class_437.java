// Stand-in for Minecraft's Screen (not the real class): only what this mod calls.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

// A screen (AbstractParentElement folded in): it holds its children and drawables,
// and routes input: clicks to the child under the mouse (which then takes focus), keys and typed
// characters to the focused child; Escape closes, Tab moves focus.
public abstract class class_437 implements class_4069, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    // Called by MinecraftClient.setScreen with the window's scaled size: clears the widgets and runs init().
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        method_25395(null);
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25393() {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    public void method_29638(List<Path> paths) {
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    @Nullable
    public class_364 method_25399() {
        return focused;
    }

    public void method_25395(@Nullable class_364 element) {
        if (element == focused) return;
        if (focused != null) focused.method_25365(false);
        if (element != null) element.method_25365(true);
        focused = element;
    }

    // In game a blurred, darkened world; here a dark translucent wash.
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25294(0, 0, field_22789, field_22790, 0xA0101010);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks);
        for (class_4068 d : List.copyOf(drawables)) d.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Nullable
    private class_364 hovered(double x, double y) {
        for (class_364 c : List.copyOf(children)) if (c.method_25405(x, y)) return c;
        return null;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        class_364 c = hovered(click.comp_4798(), click.comp_4799());
        if (c == null || !c.method_25402(click, doubled)) return false;
        // The press may have replaced the widgets (re-init) or closed the screen.
        if (children.contains(c)) {
            method_25395(c);
            dragging = click.button() == 0;
        }
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (click.button() == 0 && dragging) {
            dragging = false;
            if (focused != null) return focused.method_25406(click);
        }
        return false;
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return focused != null && dragging && click.button() == 0 && focused.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        class_364 c = hovered(mouseX, mouseY);
        return c != null && c.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape always closes here. The game's Screen first asks shouldCloseOnEsc(), and a screen
        // that answers false stays open.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        if (class_4069.super.method_25404(input)) return true;
        // Only Tab moves focus here. The game's Screen also moves it with the arrow keys.
        if (input.comp_4795() == GLFW.GLFW_KEY_TAB) {
            moveFocus(input.method_74239() ? -1 : 1);
            return true;
        }
        return false;
    }

    // Tab order is the order the children were added; inactive or hidden widgets are skipped.
    private void moveFocus(int dir) {
        List<class_364> usable = children.stream()
                .filter(c -> !(c instanceof class_339 w) || (w.field_22763 && w.field_22764)).toList();
        if (usable.isEmpty()) return;
        int i = usable.indexOf(focused);
        int next = i < 0 ? (dir > 0 ? 0 : usable.size() - 1) : Math.floorMod(i + dir, usable.size());
        method_25395(usable.get(next));
    }

    @Override
    public void method_25365(boolean focused) {
    }

    @Override
    public boolean method_25370() {
        return true;
    }
}
