// Stand-in for Minecraft's PageTurnWidget (not the real class): only what this mod calls.
package net.minecraft;

// The 23x13 arrow of a book screen; it may play the page-turn sound when pressed.
public class class_474 extends class_4185 {
    private final boolean isNextPageButton;
    private final boolean playPageTurnSound;

    public class_474(int x, int y, boolean isNextPageButton, class_4185.class_4241 action, boolean playPageTurnSound) {
        super(x, y, 23, 13, class_5244.field_39003, action);
        this.isNextPageButton = isNextPageButton;
        this.playPageTurnSound = playPageTurnSound;
    }

    @Override
    public void method_25354(class_1144 soundManager) {
        if (playPageTurnSound) {
            soundManager.method_4873(class_1109.method_4758(class_3417.field_17481, 1.0f));
        }
    }

    // Drawn as a plain arrow: the vanilla sprites are not on the classpath.
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        int color = hovered || method_25370() ? 0xFFC06010 : 0xFF704010;
        int x = method_46426(), cy = method_46427() + 6;
        for (int i = 0; i < 7; i++) {
            int bx = isNextPageButton ? x + 4 + i * 2 : x + 17 - i * 2;
            context.method_25294(bx, cy - (6 - i), bx + 2, cy + 1 + (6 - i), color);
        }
    }
}
