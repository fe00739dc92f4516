// Stand-in for Minecraft's MathHelper (not the real class): only what this mod calls.
package net.minecraft;

public final class class_3532 {
    public static double method_15370(double value, double start, double end) {
        return (value - start) / (end - start);
    }

    public static int method_48781(float delta, int start, int end) {
        return start + (int) Math.floor(delta * (end - start));
    }
}
