// Stand-in for Minecraft's ItemGroup (not the real class): only what this mod calls.
package net.minecraft;

// Only named through the key of the group the mod adds its items to.
public class class_1761 {
}
