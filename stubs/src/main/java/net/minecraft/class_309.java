// Stand-in for Minecraft's Keyboard (not the real class): only what this mod calls.
package net.minecraft;

// Holds the clipboard of the stand-in client.
public class class_309 {
    /**
     * An in-memory string here; Minecraft's Keyboard uses the system clipboard.
     */
    private String clipboard = "";

    public String method_1460() {
        return clipboard;
    }

    public void method_1455(String text) {
        clipboard = text == null ? "" : text;
    }
}
