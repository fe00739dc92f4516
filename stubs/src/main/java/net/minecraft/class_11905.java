// Stand-in for Minecraft's CharInput (not the real class): only what this mod calls.
package net.minecraft;

// A typed character (code point).
public record class_11905(int codepoint) {
    public String method_74226() {
        return Character.toString(codepoint);
    }

    // Control characters, DEL and the section sign cannot be typed into text.
    public boolean method_74227() {
        return codepoint >= 32 && codepoint != 127 && codepoint != 0xA7;
    }
}
