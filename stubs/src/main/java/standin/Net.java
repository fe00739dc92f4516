// Stand-in host: Fabric networking over the one in-JVM connection; every payload really goes through its codec.
package standin;

import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unlike Fabric networking, nothing here crosses a connection: a payload is encoded and decoded in
 * memory, then handed straight to the registered receiver on the calling thread, where Fabric runs
 * play handlers on the game thread. Payloads for a player other than the client's are dropped, and
 * a payload without a receiver, or one its codec refuses, is skipped.
 */
public final class Net {
    private static final Logger LOG = LoggerFactory.getLogger("standin.net");
    public static final Types C2S = new Types("C2S"), S2C = new Types("S2C");
    public static final Map<class_2960, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new ConcurrentHashMap<>();
    public static final Map<class_2960, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new ConcurrentHashMap<>();
    private static volatile RuntimeException lastRefusal;

    // The payload codecs of one direction, by id.
    public static final class Types implements PayloadTypeRegistry<class_9129> {
        private final String side;
        private final Map<class_2960, class_8710.class_9155<? super class_9129, ?>> types = new ConcurrentHashMap<>();

        Types(String side) {
            this.side = side;
        }

        @Override
        public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
            class_8710.class_9155<? super class_9129, T> type = new class_8710.class_9155<>(id, codec);
            if (types.putIfAbsent(id.id(), type) != null) throw new IllegalArgumentException(side + " payload " + id.id() + " is already registered");
            return type;
        }

        @SuppressWarnings("unchecked")
        class_9139<class_9129, class_8710> codec(class_8710 payload) {
            var type = types.get(payload.method_56479().id());
            if (type == null) throw new IllegalArgumentException("No " + side + " codec for " + payload.method_56479().id());
            return (class_9139<class_9129, class_8710>) type.codec();
        }

        // Encodes into a fresh buffer and returns what the other end decodes; null (logged) when the codec refuses.
        class_8710 carry(class_8710 payload) {
            class_9139<class_9129, class_8710> codec = codec(payload);
            class_9129 buf = new class_9129(Unpooled.buffer());
            try {
                codec.encode(buf, payload);
                class_8710 copy = codec.decode(buf);
                if (buf.readableBytes() > 0) throw new IllegalStateException(buf.readableBytes() + " bytes left unread");
                return copy;
            } catch (RuntimeException e) {
                lastRefusal = e;
                LOG.error("Skipping {} payload {}: {}", side, payload.method_56479().id(), e.toString());
                return null;
            } finally {
                buf.release();
            }
        }
    }

    // A payload wrapped as a packet (the game's custom payload packet).
    public record PayloadPacket(class_8710 payload) implements class_2596<class_8705> {
    }

    // The last payload a codec refused: the game skips such a packet and logs it.
    public static RuntimeException lastRefusal() {
        return lastRefusal;
    }

    // The client is connected through the server player that Game let join (one client in this JVM).
    private static class_3222 clientPlayer() {
        return class_310.method_1551().field_1724 == null ? null : Game.connectedPlayer();
    }

    public static boolean clientAccepts(class_3244 to, class_8710.class_9154<?> id) {
        return to != null && to.field_14140 == clientPlayer() && CLIENT_RECEIVERS.containsKey(id.id());
    }

    public static class_2596<class_8705> packet(class_8710 payload) {
        S2C.codec(payload);
        return new PayloadPacket(payload);
    }

    public static PacketSender sender(class_3244 to) {
        return payload -> toClient(to.field_14140, payload);
    }

    @SuppressWarnings("unchecked")
    public static void toServer(class_8710 payload) {
        class_3222 player = clientPlayer();
        if (player == null) throw new IllegalStateException("No client player is connected");
        class_8710 copy = C2S.carry(payload);
        var receiver = copy == null ? null : (ServerPlayNetworking.PlayPayloadHandler<class_8710>) SERVER_RECEIVERS.get(copy.method_56479().id());
        if (receiver == null) return;
        MinecraftServer server = Game.server();
        // This context gives only the server and the player, without the response sender that
        // Fabric's context offers; the client context below adds nothing of its own.
        receiver.receive(copy, new ServerPlayNetworking.Context() {
            public MinecraftServer server() { return server; }

            public class_3222 player() { return player; }
        });
    }

    // Reaches the client only when that player is the one it plays.
    @SuppressWarnings("unchecked")
    public static void toClient(class_3222 player, class_8710 payload) {
        S2C.codec(payload);
        if (player == null || player != clientPlayer()) return;
        class_8710 copy = S2C.carry(payload);
        var receiver = copy == null ? null : (ClientPlayNetworking.PlayPayloadHandler<class_8710>) CLIENT_RECEIVERS.get(copy.method_56479().id());
        if (receiver == null) return;
        receiver.receive(copy, new ClientPlayNetworking.Context() {
        });
    }
}
