// Stand-in for Minecraft's PlayerEntity (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final GameProfile gameProfile;
    private final class_1661 inventory;
    // The open menu; null when none is open (the stand-in has no inventory menu).
    public class_1703 field_7512;
    // Stand-in game mode, set through standin.StandIn.
    public boolean creative, spectator;

    public class_1657(class_1937 world, GameProfile gameProfile) {
        this(world, gameProfile, null);
    }

    // A null inventory gives the player its own; the stand-in's client player passes the server player's.
    protected class_1657(class_1937 world, GameProfile gameProfile, class_1661 inventory) {
        super(world);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
        this.inventory = inventory != null ? inventory : new class_1661(this);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public GameProfile method_7334() {
        return gameProfile;
    }

    public boolean method_68878() {
        return creative;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.method_67532() : class_1661.OFF_HAND_SLOT);
    }

    public void method_7335(List<class_5321<class_1860<?>>> recipes) {
    }

    public void method_7346() {
        // Minecraft's server player calls onClosed and returns to the inventory menu; this only
        // clears the field.
        field_7512 = null;
    }
}
