// Stand-in for Minecraft's MinecraftClient (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.net.Proxy;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public class class_310 {
    private static class_310 instance;
    // Size of the stand-in's scaled window; screens are initialised with it.
    public static final int WIDTH = 480, HEIGHT = 300;
    @Nullable public class_746 field_1724;
    @Nullable public class_638 field_1687;
    @Nullable public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_636 field_1761 = new class_636();
    public final class_309 field_1774 = new class_309();
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private GameProfile gameProfile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "Player");

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    // Closes the current screen (removed) and initialises the new one with the window size.
    public void method_1507(@Nullable class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // A null screen stays null here; Minecraft opens the title screen when no world is loaded.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }

    public Proxy method_1487() {
        return Proxy.NO_PROXY;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public GameProfile method_53462() {
        return gameProfile;
    }

    public void setGameProfile(GameProfile profile) {
        gameProfile = profile;
    }
}
