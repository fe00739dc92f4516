/*
 * Sets up the mod at startup. It loads the config before the components, items, screen handlers,
 * tags, recipes and packets register. It then hooks three server events and registers the
 * handbooks_recipes pack that ships inside the mod. On join, a client that can receive
 * MaxImageSize gets the configured limit. On disconnect, ServerImageCache clears that player's
 * record of sent images, and on stopping the cache waits for its pending image file writes.
 */
package ru.aldavel.handbooks;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2960;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.config.HandbooksConfig;
import ru.aldavel.handbooks.item.ModItems;
import ru.aldavel.handbooks.recipe.ModRecipes;
import ru.aldavel.handbooks.screen.ModScreenHandlers;

public class Handbooks implements ModInitializer {
    public static final String MOD_ID = "handbooks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        HandbooksConfig.INSTANCE.loadOrCreate();

        ModComponents.init();
        ModItems.init();
        ModScreenHandlers.init();
        HandbooksTags.init();
        ModRecipes.init();
        ModPackets.init();

        ServerPlayConnectionEvents.JOIN.register(Handbooks::onPlayerJoin);
        ServerPlayConnectionEvents.DISCONNECT.register(Handbooks::onPlayerDisconnect);
        ServerLifecycleEvents.SERVER_STOPPING.register(Handbooks::onServerStopping);

        // The mod's own container is needed to locate the built-in pack; orElseThrow aborts
        // initialization if nothing is registered under MOD_ID.
        ModContainer modContainer = FabricLoader.getInstance().getModContainer(MOD_ID).orElseThrow();
        ResourceManagerHelper.registerBuiltinResourcePack(
                id("handbooks_recipes"), modContainer, ResourcePackActivationType.NORMAL
        );
    }

    /**
     * Pairs MOD_ID with the given path, so id("edit_draft") gives the "handbooks" namespace and
     * the "edit_draft" path; every packet ID, the tag and the pack id are built this way.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    private static void onPlayerJoin(class_3244 handler, PacketSender packetSender, MinecraftServer server) {
        if (ServerPlayNetworking.canSend(handler, ModPackets.S2C.MaxImageSize.ID)) { //If handbooks mod installed on client
            packetSender.sendPacket(new ModPackets.S2C.MaxImageSize(HandbooksConfig.INSTANCE.getData().maxImageSize()));
        }
    }

    private static void onPlayerDisconnect(class_3244 handler, MinecraftServer server) {
        // The removal is queued with server.execute. Once this UUID's ids are gone, a later
        // syncImage for the same player sends every image again.
        server.execute(() -> ServerImageCache.get(server).clearPlayerImages(handler.field_14140.method_5667()));
    }

    private static void onServerStopping(MinecraftServer server) {
        ServerImageCache.get(server).shutdown();
    }
}
