// Stand-in for Fabric API's ServerPlayNetworking (not the real class): only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2596;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8705;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    // False when a receiver for that id is already registered.
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return standin.Net.SERVER_RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    // True when that connection is open and its client registered a receiver for the id.
    public static boolean canSend(class_3244 handler, class_8710.class_9154<?> id) {
        return standin.Net.clientAccepts(handler, id);
    }

    // Sends S2C payloads to that handler's player.
    public static PacketSender getSender(class_3244 handler) {
        return standin.Net.sender(handler);
    }

    public static void send(class_3222 player, class_8710 payload) {
        standin.Net.toClient(player, payload);
    }

    public static class_2596<class_8705> createS2CPacket(class_8710 payload) {
        return standin.Net.packet(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
