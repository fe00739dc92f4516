// Stand-in for Minecraft's ClientPlayNetworkHandler (not the real class): only what this mod calls.
package net.minecraft;

// The client's end of the one connection; the client disconnect event hands it over.
public class class_634 {
}
