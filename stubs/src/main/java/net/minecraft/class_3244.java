// Stand-in for Minecraft's ServerPlayNetworkHandler (not the real class): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

// The server's end of a player's connection.
public class class_3244 {
    public final class_3222 field_14140;
    public final MinecraftServer server;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
        player.field_13987 = this;
    }
}
