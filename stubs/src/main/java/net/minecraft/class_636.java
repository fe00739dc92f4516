// Stand-in for Minecraft's ClientPlayerInteractionManager (not the real class): only what this mod calls.
package net.minecraft;

public class class_636 {
    // Sends a menu button click to the server (handled on its next tick).
    public void method_2900(int syncId, int buttonId) {
        standin.Game.clickButton(syncId, buttonId);
    }
}
