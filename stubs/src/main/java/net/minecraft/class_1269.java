// Stand-in for Minecraft's ActionResult (not the real class): only what this mod calls.
package net.minecraft;

public interface class_1269 {
    class_1269.Success field_5812 = new Success();
    class_1269.Pass field_5811 = new Pass();

    record Success() implements class_1269 {
    }

    record Pass() implements class_1269 {
    }
}
