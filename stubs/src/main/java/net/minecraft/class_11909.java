// Stand-in for Minecraft's Click (not the real class): only what this mod calls.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

// A mouse click at a point. The real record keeps button and modifiers in a MouseInput; they are flat here.
public record class_11909(double comp_4798, double comp_4799, int button, int modifiers) {
    public boolean method_74239() { return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0; }
}
