// Stand-in for Minecraft's RegistryWrapper (not the real class): only what this mod calls.
package net.minecraft;

public interface class_7225<T> {
    // WrapperLookup: handed to craft; nothing here looks anything up through it.
    interface class_7874 {
    }
}
