// Stand-in for Minecraft's TooltipDisplayComponent (not the real class): only what this mod calls.
package net.minecraft;

// Which tooltip parts are hidden; the mod's tooltips do not ask.
public final class class_10712 {
}
