// Stand-in for Minecraft's LocalRandom (not the real class): only what this mod calls.
package net.minecraft;

// The 48-bit linear congruential generator (the one java.util.Random documents).
public class class_6575 {
    private long seed;

    public class_6575(long seed) {
        this.seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
    }

    private int next(int bits) {
        seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
        return (int) (seed >>> (48 - bits));
    }

    public long method_43055() {
        return ((long) next(32) << 32) + next(32);
    }
}
