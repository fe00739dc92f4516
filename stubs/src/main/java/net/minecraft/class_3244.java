// Stand-in for Minecraft's ServerPlayNetworkHandler (not the real class): only what this mod calls.
package net.minecraft;

// The server's end of a player's connection.
public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
        player.field_13987 = this;
    }
}
