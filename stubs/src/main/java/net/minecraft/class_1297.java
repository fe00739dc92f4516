// Stand-in for Minecraft's Entity (not the real class): only what this mod calls.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    protected final class_1937 world;
    protected UUID uuid = UUID.randomUUID();

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_7325() {
        return false;
    }
}
