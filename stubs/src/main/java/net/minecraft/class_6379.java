// Stand-in for Minecraft's Selectable (not the real class): only what this mod calls.
package net.minecraft;

// Selectable with the narration hook of Narratable folded in.
public interface class_6379 {
    class_6380 method_37018();

    default boolean method_37303() { return true; }

    void method_37020(class_6382 builder);

    // NONE, HOVERED, FOCUSED
    enum class_6380 {
        field_33784, field_33785, field_33786
    }
}
