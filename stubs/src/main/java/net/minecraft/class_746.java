// Stand-in for Minecraft's ClientPlayerEntity (not the real class): only what this mod calls.
// In the stand-in it shares the server player's inventory (one JVM, one inventory).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    protected final class_310 field_3937;

    public class_746(class_310 client, class_638 world, GameProfile profile, class_1661 sharedInventory) {
        super(world, profile, sharedInventory);
        this.field_3937 = client;
    }

    // Closing on the client also tells the server, as the close packet does.
    @Override
    public void method_7346() {
        int syncId = field_7512 != null ? field_7512.field_7763 : -1;
        method_3137();
        if (syncId >= 0) standin.Game.closeOnServer(syncId);
    }

    // Closes the menu and the screen on this side only.
    public void method_3137() {
        super.method_7346();
        field_3937.method_1507(null);
    }
}
