// Stand-in for Minecraft's TooltipType (not the real class): only what this mod calls.
package net.minecraft;

// Basic or advanced tooltips; the mod's tooltips do not ask which.
public interface class_1836 {
}
