// Stand-in for Minecraft's PositionedSoundInstance (not the real class): only what this mod calls.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final float volume, pitch;

    private class_1109(class_3414 sound, float volume, float pitch) {
        this.id = sound.id();
        this.volume = volume;
        this.pitch = pitch;
    }

    // A UI sound (master category, not positioned) at the default UI volume
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, 0.25F, pitch);
    }

    @Override
    public class_2960 method_4775() {
        return id;
    }

    @Override
    public String toString() {
        return "Sound{" + id + ", volume=" + volume + ", pitch=" + pitch + "}";
    }
}
