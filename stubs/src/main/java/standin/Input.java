// Stand-in host: user input and drawing for the current screen (MinecraftClient's field_1755), as the game's mouse and keyboard handlers deliver them.
package standin;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public final class Input {
    private static int mouseX = -1, mouseY = -1;

    public static class_437 screen() {
        class_437 s = class_310.method_1551().field_1755;
        if (s == null) throw new IllegalStateException("no screen is open");
        return s;
    }

    // Each character goes to charTyped; '\n' is the Enter key, as a keyboard would give it.
    public static void type(String text) {
        text.codePoints().forEach(c -> {
            if (c == '\n') key(GLFW.GLFW_KEY_ENTER);
            else if (class_310.method_1551().field_1755 != null) screen().method_25400(new class_11905(c));
        });
    }

    public static void key(int glfwKey) {
        key(glfwKey, 0);
    }

    // Press then release; mods are GLFW_MOD_* bits.
    public static void key(int glfwKey, int mods) {
        class_11908 input = new class_11908(glfwKey, mods);
        screen().method_25404(input);
        class_437 s = class_310.method_1551().field_1755;
        if (s != null) s.method_16803(input);
    }

    public static void escape() {
        key(GLFW.GLFW_KEY_ESCAPE);
    }

    // The mouse moves there and a frame is drawn (widgets place themselves and learn hover while
    // rendering), then the left button is pressed and released.
    public static void click(int x, int y) {
        click(x, y, 0);
    }

    public static void click(int x, int y, int mods) {
        mouseX = x;
        mouseY = y;
        class_437 s = screen();
        s.method_16014(x, y);
        render();
        class_11909 click = new class_11909(x, y, 0, mods);
        s.method_25402(click, false);
        s.method_25406(click);
    }

    // Presses the first visible widget whose message reads label (list rows included), at its centre.
    public static void click(String label) {
        render();
        class_339 w = widgets().stream().filter(c -> c.field_22764 && c.method_25369().getString().equals(label))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no widget labelled '" + label + "' in " + widgets()));
        click(w.method_46426() + w.method_25368() / 2, w.method_46427() + w.method_25364() / 2);
    }

    // All clickable widgets on the screen, including those inside list rows.
    public static List<class_339> widgets() {
        List<class_339> out = new ArrayList<>();
        collect(screen().method_25396(), out);
        return out;
    }

    private static void collect(List<? extends class_364> elements, List<class_339> out) {
        for (class_364 e : elements) {
            if (e instanceof class_339 w) out.add(w);
            if (e instanceof class_4265<?> list) {
                for (class_4265.class_4266<?> row : list.method_25396()) collect(row.method_25396(), out);
            }
        }
    }

    public static void drop(Path... paths) {
        screen().method_29638(List.of(paths));
    }

    // The window is resized: the screen gets init again at that size, as the game does.
    public static void resize(int width, int height) {
        screen().method_25423(class_310.method_1551(), width, height);
    }

    public static void tick() {
        screen().method_25393();
    }

    // Draws the current screen and returns what it shows: each text and each texture id, in order.
    public static List<String> shown() {
        class_332 context = new class_332(new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB));
        screen().method_25394(context, mouseX, mouseY, 0f);
        return context.drawn();
    }

    // Draws the current screen at the last mouse position into a new window-sized image.
    public static BufferedImage render() {
        BufferedImage image = new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB);
        class_437 s = screen();
        s.method_25394(new class_332(image), mouseX, mouseY, 0f);
        return image;
    }
}
