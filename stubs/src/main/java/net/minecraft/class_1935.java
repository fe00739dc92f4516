// Stand-in for Minecraft's ItemConvertible (not the real class): only what this mod calls.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
