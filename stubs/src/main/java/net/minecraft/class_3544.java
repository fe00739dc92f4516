// Stand-in for Minecraft's StringHelper (not the real class): only what this mod calls.
package net.minecraft;

public class class_3544 {
    // Chat-valid: no section sign, no control characters, no DEL
    public static boolean method_57175(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }
}
