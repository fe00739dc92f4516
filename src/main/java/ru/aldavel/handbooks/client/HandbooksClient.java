/*
 * Wires up the client side at startup. It attaches the HandbookLecternScreen factory to the
 * handbook lectern screen handler and routes two server packets into ServerImagesManager. It
 * clears both image caches when the connection ends, and registers the handbook_has_pages property
 * and base_color tint source codecs so model files can refer to them by id.
 */
package ru.aldavel.handbooks.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10402;
import net.minecraft.class_10459;
import net.minecraft.class_3929;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.ModPackets;
import ru.aldavel.handbooks.client.item.property.HandbookHasPagesProperty;
import ru.aldavel.handbooks.client.item.tint.BaseColorTintSource;
import ru.aldavel.handbooks.client.screen.HandbookLecternScreen;
import ru.aldavel.handbooks.screen.ModScreenHandlers;

public class HandbooksClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        class_3929.method_17542(ModScreenHandlers.HANDBOOK_LECTERN, HandbookLecternScreen::new);
        ClientPlayNetworking.registerGlobalReceiver(ModPackets.S2C.ServerImage.ID, HandbooksClient::onServerImage);
        ClientPlayNetworking.registerGlobalReceiver(ModPackets.S2C.MaxImageSize.ID, HandbooksClient::onMaxImageSize);
        // Both caches are dropped on disconnect, so textures and the server's size limit do not
        // carry over into the next connection.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ServerImagesManager.INSTANCE.clear());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> DownloadedTexturesManager.INSTANCE.clear());

        class_10459.field_55372.method_65325(Handbooks.id("handbook_has_pages"), HandbookHasPagesProperty.CODEC);
        class_10402.field_55235.method_65325(Handbooks.id("base_color"), BaseColorTintSource.CODEC);
    }

    private static void onServerImage(ModPackets.S2C.ServerImage payload, ClientPlayNetworking.Context context) {
        // Each ServerImage packet carries one numeric image id with its encoded bytes; decoding
        // failures are logged inside addTexture.
        ServerImagesManager.INSTANCE.addTexture(payload.id(), payload.data());
    }

    private static void onMaxImageSize(ModPackets.S2C.MaxImageSize payload, ClientPlayNetworking.Context context) {
        ServerImagesManager.INSTANCE.setMaxImageSize(payload.maxImageSize());
    }

}
