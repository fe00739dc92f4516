/*
 * Client-side half of PlayerEntityExtend, mixed into class_746. Each open hook builds a screen
 * from the stack in the given hand plus that hand and passes it to field_3937.method_1507. Draft,
 * note, unfinished handbook and handbook each map to their own screen class, while the server
 * mixin answers the same hooks by syncing images.
 */
package ru.aldavel.handbooks.mixin.client;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import ru.aldavel.handbooks.client.screen.EditDraftScreen;
import ru.aldavel.handbooks.client.screen.HandbookItemScreen;
import ru.aldavel.handbooks.client.screen.HandbookPreviewScreen;
import ru.aldavel.handbooks.client.screen.NoteItemScreen;
import ru.aldavel.handbooks.extend.PlayerEntityExtend;

@Mixin(class_746.class)
abstract class ClientPlayerEntityMixin extends class_1657 implements PlayerEntityExtend {

    @Shadow
    @Final
    protected class_310 field_3937;

    /**
     * Present only to satisfy the class_1657 superclass constructor at compile time; the throw
     * makes any direct call fail.
     */
    private ClientPlayerEntityMixin(class_1937 world, GameProfile gameProfile) {
        super(world, gameProfile);
        throw new AssertionError();
    }

    @Override
    public void handbooks_openDraftEditScreen(class_1268 hand) {
        field_3937.method_1507(new EditDraftScreen(method_5998(hand), hand));
    }

    @Override
    public void handbooks_openNoteItemScreen(class_1268 hand) {
        field_3937.method_1507(new NoteItemScreen(method_5998(hand), hand));
    }

    @Override
    public void handbooks_openUnfinishedHandbookItemScreen(class_1268 hand) {
        field_3937.method_1507(new HandbookPreviewScreen(method_5998(hand), hand));
    }

    @Override
    public void handbooks_openHandbookItemScreen(class_1268 hand) {
        field_3937.method_1507(new HandbookItemScreen(method_5998(hand), hand));
    }
}
