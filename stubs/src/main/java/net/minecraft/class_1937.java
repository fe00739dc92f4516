// Stand-in for Minecraft's World (not the real class): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public abstract class class_1937 {
    @Nullable
    public MinecraftServer method_8503() {
        return null;
    }
}
