// Stand-in for Minecraft's ClientWorld (not the real class): only what this mod calls.
package net.minecraft;

public class class_638 extends class_1937 {
}
