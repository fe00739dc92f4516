// Stand-in for Minecraft's SliderWidget (not the real class): only what this mod calls.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

// A slider whose value (0..1) follows clicks and drags along it and the arrow keys.
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    private void setValue(double value) {
        double old = field_22753;
        field_22753 = Math.clamp(value, 0.0, 1.0);
        if (old != field_22753) method_25344();
        method_25346();
    }

    // The handle is 8 px wide, so the track spans width - 8.
    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (method_46426() + 4)) / (method_25368() - 8));
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        setValueFromMouse(click.comp_4798());
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (click.button() != 0 || !field_22763 || !field_22764) return false;
        setValueFromMouse(click.comp_4798());
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int k = input.comp_4795();
        // In this stub the arrow keys always move the value. The real slider first needs Enter or
        // Space to switch it into keyboard adjusting, and until then it leaves the arrows to focus
        // navigation.
        if (!field_22763 || (k != GLFW.GLFW_KEY_LEFT && k != GLFW.GLFW_KEY_RIGHT)) return false;
        setValue(field_22753 + (k == GLFW.GLFW_KEY_LEFT ? -1.0 : 1.0) / (method_25368() - 8));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        drawBox(context, 0xFF303030);
        int hx = method_46426() + (int) (field_22753 * (method_25368() - 8));
        context.method_25294(hx, method_46427(), hx + 8, method_46427() + method_25364(), field_22763 ? 0xFFA0A0A0 : 0xFF606060);
        context.method_27534(class_310.method_1551().field_1772, method_25369(),
                method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
