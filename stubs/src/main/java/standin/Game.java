// Stand-in host: the game loop (server, players joining and leaving, item use, lecterns, menu sync).
package standin;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

// Kept apart from StandIn so that nothing here is loaded (and no mixin target with it) before the boot.
public final class Game {
    private static MinecraftServer server;
    private static class_3222 player;
    private static class_634 clientHandler;
    private static final class_6862<class_1792> LECTERN_BOOKS =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "lectern_books"));

    public static MinecraftServer server() {
        if (server == null) throw new IllegalStateException("no server running");
        return server;
    }

    public static class_3222 player() {
        if (player == null) throw new IllegalStateException("no player joined");
        return player;
    }

    // The joined player, or null (Net: the client's connection is to this player).
    static class_3222 connectedPlayer() {
        return player;
    }

    public static MinecraftServer startServer() {
        if (server != null) throw new IllegalStateException("a server is already running");
        server = new MinecraftServer(Path.of(System.getProperty("standin.dir", "run")).resolve("world"));
        return server;
    }

    // One server tick: tasks, inventory ticks, then open menus synced to the client.
    public static void tick() {
        server().tick();
        syncMenu();
    }

    // Fires SERVER_STOPPING, disconnects the player, runs what is left queued and saves dirty states.
    public static void stopServer() {
        MinecraftServer s = server();
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(s);
        if (player != null) leave();
        s.runTasks();
        s.method_30002().method_17983().save();
        server = null;
    }

    // A player joins: server player with its handler, then the client's player over the same inventory.
    public static class_3222 join(String name) {
        if (player != null) throw new IllegalStateException(player.method_7334().name() + " is still connected");
        MinecraftServer s = server();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3222 p = new class_3222(s, s.method_30002(), profile);
        class_3244 handler = new class_3244(p);
        s.getPlayers().add(p);
        class_310 client = class_310.method_1551();
        client.setGameProfile(profile);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client, client.field_1687, profile, p.method_31548());
        clientHandler = new class_634();
        player = p;
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, ServerPlayNetworking.getSender(handler), s);
        return p;
    }

    // The player leaves: DISCONNECT on the server, then the client's disconnect event.
    public static void leave() {
        class_3222 p = player();
        if (p.field_7512 != null) p.method_7346();
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.field_13987, server());
        server.getPlayers().remove(p);
        player = null;
        class_310 client = class_310.method_1551();
        client.method_1507(null);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(clientHandler, client);
        client.field_1724 = null;
        client.field_1687 = null;
        clientHandler = null;
    }

    // Uses the held item on the client, then on the server, then ticks once.
    public static void use(class_1268 hand) {
        class_310 client = class_310.method_1551();
        class_1799 stack = client.field_1724.method_5998(hand);
        if (!stack.method_7960()) stack.method_7909().method_7836(client.field_1687, client.field_1724, hand);
        class_3222 p = player();
        stack = p.method_5998(hand);
        if (!stack.method_7960()) stack.method_7909().method_7836(p.method_51469(), p, hand);
        tick();
    }

    public static class_3722 placeLectern() {
        return new class_3722();
    }

    // Uses the lectern with the main hand: an empty one takes a held #minecraft:lectern_books item,
    // one with a book opens its menu. True when the menu opened.
    public static boolean openLectern(class_3722 lectern) {
        class_3222 p = player();
        if (lectern.getBook().method_7960()) {
            class_1799 held = p.method_5998(class_1268.field_5808);
            if (held.method_7960() || !held.method_31573(LECTERN_BOOKS)) return false;
            lectern.setBook(held.method_46651(1));
            // Takes one from the hand even in creative mode, unlike the game's lectern, which
            // leaves a creative player's stack whole.
            p.method_31548().method_5447(p.method_31548().method_67532(), held.method_46651(held.method_7947() - 1));
            return false;
        }
        if (p.field_7512 != null) p.method_7346();
        class_1703 menu = lectern.createMenu(p.nextSyncId(), p.method_31548(), p);
        p.field_7512 = menu;
        class_3929.method_17541(menu.method_17358(), class_310.method_1551(), menu.field_7763, class_2561.method_43471("container.lectern"));
        syncMenu();
        return true;
    }

    // Copies slot and property changes of the server's open menu to the client's, calling its listeners;
    // a menu the player can no longer use is closed on both sides.
    static void syncMenu() {
        if (player == null || player.field_7512 == null) return;
        class_1703 menu = player.field_7512;
        class_746 clientPlayer = class_310.method_1551().field_1724;
        if (!menu.canUse(player)) {
            player.method_7346();
            if (clientPlayer != null && clientPlayer.field_7512 != null) clientPlayer.method_3137();
            return;
        }
        menu.sendContentUpdates();
        if (clientPlayer == null || clientPlayer.field_7512 == null || clientPlayer.field_7512.field_7763 != menu.field_7763) return;
        class_1703 copy = clientPlayer.field_7512;
        for (int i = 0; i < Math.min(menu.slotCount(), copy.slotCount()); i++) {
            if (!class_1799.method_7973(menu.getSlotStack(i), copy.getSlotStack(i))) copy.setStackInSlot(i, menu.getSlotStack(i).method_7972());
        }
        for (int i = 0; i < Math.min(menu.propertyCount(), copy.propertyCount()); i++) {
            if (menu.getProperty(i) != copy.getProperty(i)) copy.setProperty(i, menu.getProperty(i));
        }
        copy.sendContentUpdates();
    }

    // The client's button click, handled on the server's next tick.
    public static void clickButton(int syncId, int buttonId) {
        class_3222 p = player();
        server().execute(() -> {
            if (p.field_7512 != null && p.field_7512.field_7763 == syncId) p.field_7512.onButtonClick(p, buttonId);
        });
    }

    // The client closed a menu; the server closes its side on the next tick.
    public static void closeOnServer(int syncId) {
        class_3222 p = player();
        server().execute(() -> {
            if (p.field_7512 != null && p.field_7512.field_7763 == syncId) p.method_7346();
        });
    }

    public static void gameMode(boolean creative, boolean spectator) {
        for (class_1657 p : new class_1657[]{player(), class_310.method_1551().field_1724}) {
            if (p == null) continue;
            p.creative = creative;
            p.spectator = spectator;
        }
    }
}
