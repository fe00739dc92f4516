// Stand-in for Minecraft's NarrationMessageBuilder (not the real class): only what this mod calls.
package net.minecraft;

// Narration is not modelled: the builder only travels through the narration hooks.
public interface class_6382 {
}
