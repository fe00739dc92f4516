/*
 * Server-side half of PlayerEntityExtend, mixed into class_3222, that pushes server-hosted images
 * referenced by an item's page data to this player. The four open hooks read PAGE or PAGES from
 * the stack in the given hand and delegate to ServerImagePagePart.syncServerImages. The two tick
 * hooks look up the ServerImageCache for the shadowed server and walk every part of every page,
 * syncing each ServerImagePagePart id. The client mixin implements the same open hooks by opening
 * screens instead.
 */
package ru.aldavel.handbooks.mixin;

import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

import ru.aldavel.handbooks.ServerImageCache;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.component.PagePart;
import ru.aldavel.handbooks.component.ServerImagePagePart;
import ru.aldavel.handbooks.extend.PlayerEntityExtend;

@Mixin(class_3222.class)
abstract class ServerPlayerEntityMixin extends class_1657 implements PlayerEntityExtend {

    @Shadow
    @Final
    private MinecraftServer field_13995;

    /**
     * Present only to satisfy the class_1657 superclass constructor at compile time; the throw
     * makes any direct call fail.
     */
    private ServerPlayerEntityMixin(class_1937 world, GameProfile gameProfile) {
        super(world, gameProfile);
        throw new AssertionError();
    }

    @Override
    public void handbooks_openDraftEditScreen(class_1268 hand) {
        // The draft and note hooks read the single-page PAGE component; the two handbook hooks
        // below read the PAGES list.
        ServerImagePagePart.syncServerImages(((class_3222)(Object)this), method_5998(hand).method_58694(ModComponents.PAGE));
    }

    @Override
    public void handbooks_openNoteItemScreen(class_1268 hand) {
        ServerImagePagePart.syncServerImages(((class_3222)(Object)this), method_5998(hand).method_58694(ModComponents.PAGE));
    }

    @Override
    public void handbooks_openUnfinishedHandbookItemScreen(class_1268 hand) {
        ServerImagePagePart.syncServerImages(((class_3222)(Object)this), method_5998(hand).method_58694(ModComponents.PAGES));
    }

    @Override
    public void handbooks_openHandbookItemScreen(class_1268 hand) {
        ServerImagePagePart.syncServerImages(((class_3222)(Object)this), method_5998(hand).method_58694(ModComponents.PAGES));
    }

    @Override
    public void handbooks_tickItemWithPageComponent(class_1799 stack) {
        // A stack without PAGE skips the cache lookup, so ServerImageCache.get is reached only
        // when there is a page to scan.
        PageComponent page = stack.method_58694(ModComponents.PAGE);
        if (page != null) {
            ServerImageCache serverImageCache = ServerImageCache.get(field_13995);
            handbooks_syncImagesOnPage(serverImageCache, page);
        }
    }

    @Override
    public void handbooks_tickItemWithPagesComponent(class_1799 stack) {
        List<PageComponent> pages = stack.method_58694(ModComponents.PAGES);
        // A null or empty list skips the cache lookup entirely; otherwise one cache instance
        // serves every page.
        if (pages != null && !pages.isEmpty()) {
            ServerImageCache serverImageCache = ServerImageCache.get(field_13995);
            for (PageComponent page : pages) {
                handbooks_syncImagesOnPage(serverImageCache, page);
            }
        }
    }

    /**
     * Parts that are not ServerImagePagePart are ignored; each image part triggers one syncImage
     * call with its id, so an id used twice on a page is passed twice.
     */
    @Unique
    private void handbooks_syncImagesOnPage(ServerImageCache serverImageCache, PageComponent page) {
        for (PagePart part : page.parts()) {
            if (part instanceof ServerImagePagePart serverImagePagePart) {
                serverImageCache.syncImage((class_3222)(Object)this, serverImagePagePart.id());
            }
        }
    }
}
