// Stand-in for Minecraft's ButtonTextures (not the real class): only what this mod calls.
package net.minecraft;

// Sprite ids per state; a sprite "ns:path" is the PNG assets/ns/textures/gui/sprites/path.png.
public record class_8666(class_2960 enabled, class_2960 disabled, class_2960 enabledFocused, class_2960 disabledFocused) {
    public class_8666(class_2960 unfocused, class_2960 focused) {
        this(unfocused, unfocused, focused, focused);
    }

    class_2960 pick(boolean enabled, boolean focused) {
        return enabled ? (focused ? enabledFocused : this.enabled) : (focused ? disabledFocused : disabled);
    }
}
