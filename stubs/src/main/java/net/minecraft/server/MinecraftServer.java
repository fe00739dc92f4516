// Stand-in for Minecraft's MinecraftServer (not the real class): only what this mod calls.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

// The integrated server: a world folder, its overworld, its players and a task queue run by tick().
public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final class_3218 overworld;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<class_3222> players = new ArrayList<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new class_3218(this, worldDir.resolve("data"));
    }

    // Queues a task for the next tick (from any thread).
    @Override
    public void execute(Runnable task) {
        // Always queued here, unlike the game, which runs a task at once when called on the server
        // thread outside its task loop.
        tasks.add(task);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.getRelativePath()).normalize();
    }

    public List<class_3222> getPlayers() {
        return players;
    }

    // Runs queued tasks (also those they queue), then each player's inventory tick.
    public void tick() {
        runTasks();
        for (class_3222 player : List.copyOf(players)) player.method_31548().method_7381();
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
