// Stand-in for Minecraft's TexturedButtonWidget (not the real class): only what this mod calls.
package net.minecraft;

// A button drawn as one of its four sprites, stretched over the button.
public class class_344 extends class_4185 {
    protected final class_8666 textures;

    public class_344(int width, int height, class_8666 textures, class_4185.class_4241 pressAction, class_2561 text) {
        super(0, 0, width, height, text, pressAction);
        this.textures = textures;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        class_2960 sprite = textures.pick(field_22763, method_25370() || hovered);
        class_2960 file = class_2960.method_60655(sprite.method_12836(), "textures/gui/sprites/" + sprite.method_12832() + ".png");
        // Minecraft uses the GUI atlas sprite and its scaling; this stub stretches the file.
        context.method_25290(class_10799.field_56883, file, method_46426(), method_46427(), 0f, 0f,
                method_25368(), method_25364(), method_25368(), method_25364());
    }
}
