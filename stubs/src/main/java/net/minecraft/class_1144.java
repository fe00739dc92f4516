// Stand-in for Minecraft's SoundManager (not the real class): only what this mod calls.
package net.minecraft;

// Plays nothing; it keeps the sounds played so far, in order.
public class class_1144 {
    private final java.util.List<class_1113> played = new java.util.ArrayList<>();

    public void method_4873(class_1113 sound) {
        played.add(sound);
    }

    public java.util.List<class_1113> played() {
        return played;
    }
}
