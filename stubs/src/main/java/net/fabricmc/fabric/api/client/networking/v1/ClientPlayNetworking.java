// Stand-in for Fabric API's ClientPlayNetworking (not the real class): only what this mod calls.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    // False when a receiver for that id is already registered.
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return standin.Net.CLIENT_RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    // Fails when the client is not connected or the id has no C2S codec.
    public static void send(class_8710 payload) {
        standin.Net.toServer(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
    }
}
