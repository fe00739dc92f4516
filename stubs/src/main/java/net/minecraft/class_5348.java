// Stand-in for Minecraft's StringVisitable (not the real class): only what this mod calls.
package net.minecraft;

public interface class_5348 {
    // Plain string of the content (Text gets this name from brigadier's Message, so it is not remapped)
    String getString();
}
