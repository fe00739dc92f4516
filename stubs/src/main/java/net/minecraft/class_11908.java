// Stand-in for Minecraft's KeyInput (not the real class): only what this mod calls.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

// A key press: GLFW key code, GLFW modifier bits. The AbstractInput helpers live here.
public record class_11908(int comp_4795, int modifiers) {
    public boolean method_74239() { return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0; }

    /**
     * This checks Control only; on macOS, Minecraft checks the Command key instead.
     */
    public boolean method_74240() { return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0; }

    private boolean ctrlOnly(int key) {
        return comp_4795 == key && method_74240() && (modifiers & (GLFW.GLFW_MOD_SHIFT | GLFW.GLFW_MOD_ALT)) == 0;
    }

    public boolean method_74241() { return ctrlOnly(GLFW.GLFW_KEY_A); }

    public boolean method_74242() { return ctrlOnly(GLFW.GLFW_KEY_C); }

    public boolean method_74243() { return ctrlOnly(GLFW.GLFW_KEY_V); }

    public boolean method_74244() { return ctrlOnly(GLFW.GLFW_KEY_X); }
}
