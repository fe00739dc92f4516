// Stand-in for Minecraft's ButtonWidget (not the real class): only what this mod calls.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

// A button (PressableWidget folded in): a click, Enter or Space calls its press action.
public class class_4185 extends class_339 {
    protected final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        onPress.onPress(this);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int k = input.comp_4795();
        if (!field_22763 || !field_22764 || (k != GLFW.GLFW_KEY_ENTER && k != GLFW.GLFW_KEY_SPACE && k != GLFW.GLFW_KEY_KP_ENTER)) {
            return false;
        }
        method_25354(class_310.method_1551().method_1483());
        onPress.onPress(this);
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // A flat grey box is drawn here, while the real button draws sprites. Unlike those
        // sprites, this box does not change when the button is hovered or focused.
        drawBox(context, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        context.method_27534(class_310.method_1551().field_1772, method_25369(),
                method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2,
                field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            return method_46437(width, height);
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
