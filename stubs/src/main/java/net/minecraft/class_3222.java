// Stand-in for Minecraft's ServerPlayerEntity (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer field_13995;
    public class_3244 field_13987;
    // The recipe keys unlocked for this player (the real game keeps them in its recipe book).
    public final Set<class_5321<class_1860<?>>> unlockedRecipes = new LinkedHashSet<>();
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    @Override
    public void method_7335(List<class_5321<class_1860<?>>> recipes) {
        unlockedRecipes.addAll(recipes);
    }

    // Sync ids for menus opened for this player: 1 to 100, then around again.
    public int nextSyncId() {
        syncId = syncId % 100 + 1;
        return syncId;
    }

    @Override
    public void method_7346() {
        if (field_7512 != null) field_7512.onClosed(this);
        super.method_7346();
    }
}
