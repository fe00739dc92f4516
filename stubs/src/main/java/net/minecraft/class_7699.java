// Stand-in for Minecraft's FeatureSet (not the real class): only what this mod calls.
package net.minecraft;

public final class class_7699 {
}
