// Stand-in for Minecraft's SoundInstance (not the real class): only what this mod calls.
package net.minecraft;

public interface class_1113 {
    // id of the sound event
    class_2960 method_4775();
}
