// Stand-in host: the game in one JVM (boot like Fabric Loader, then server, players and lecterns).
package standin;

import net.minecraft.class_1268;
import net.minecraft.class_3222;
import net.minecraft.class_3722;
import net.minecraft.server.MinecraftServer;

public final class StandIn {
    // Applies the mod's mixins and runs its entry points (main, then client); once per JVM.
    public static void boot() {
        Loader.boot();
    }

    // The game loop lives in Game (loaded only when first used, after the boot). Run folder:
    // System.getProperty("standin.dir", "run"); the world is <dir>/world.
    public static MinecraftServer startServer() {
        return Game.startServer();
    }

    // One server tick: queued tasks, inventory ticks, open menu synced to the client.
    public static void tick() {
        Game.tick();
    }

    // SERVER_STOPPING, the player disconnected, dirty persistent states saved to <dir>/world/data/<id>.json.
    public static void stopServer() {
        Game.stopServer();
    }

    // The client player is then class_310.method_1551().field_1724 (same inventory).
    public static class_3222 join(String name) {
        return Game.join(name);
    }

    public static void leave() {
        Game.leave();
    }

    // Item.use on the client player, then on the server player; then one tick.
    public static void use(class_1268 hand) {
        Game.use(hand);
    }

    public static class_3722 placeLectern() {
        return Game.placeLectern();
    }

    // Main-hand use on the lectern: puts a held lectern book on an empty one, else opens its menu
    // (true when the menu opened).
    public static boolean openLectern(class_3722 lectern) {
        return Game.openLectern(lectern);
    }

    // Sets creative / spectator on both sides' player.
    public static void gameMode(boolean creative, boolean spectator) {
        Game.gameMode(creative, spectator);
    }
}
