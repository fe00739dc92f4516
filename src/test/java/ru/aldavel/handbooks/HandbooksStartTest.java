/*
 * Boot and join checks on a started StandIn server. One test compares each handbooks registry
 * entry with its ModItems, ModComponents, ModRecipes or ModScreenHandlers field, confirms the
 * config file exists, and checks that the joined player gets the server's image limit. The other
 * sends SignHandbook packets to find the title length bound. Each test gets its own server and
 * player through join and leave, so inventory changes don't carry over.
 */
package ru.aldavel.handbooks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.aldavel.handbooks.client.ServerImagesManager;
import ru.aldavel.handbooks.component.HandbookSign;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.component.TextPagePart;
import ru.aldavel.handbooks.extend.PlayerEntityExtend;
import ru.aldavel.handbooks.item.ModItems;
import ru.aldavel.handbooks.recipe.ModRecipes;
import ru.aldavel.handbooks.screen.ModScreenHandlers;
import standin.Net;
import standin.StandIn;

class HandbooksStartTest {
    private class_3222 player;

    @BeforeEach
    void join() {
        StandIn.startServer();
        // Set to 1 before joining, so the value checked later can only have come from the join.
        ServerImagesManager.INSTANCE.setMaxImageSize(1);
        player = StandIn.join("Steve");
    }

    @AfterEach
    void leave() {
        StandIn.leave();
        StandIn.stopServer();
    }

    /**
     * assertSame requires the registry to hold this very instance, not an equal one, and the id
     * doubles as the failure message.
     */
    private static <T> void registered(class_2378<? super T> registry, String id, T value) {
        assertSame(value, registry.get(Handbooks.id(id)), id);
    }

    @Test
    void bootRegistersEverythingAndJoinedPlayerIsExtendedAndToldTheImageLimit() {
        registered(class_7923.field_41178, "draft", ModItems.DRAFT);
        registered(class_7923.field_41178, "note", ModItems.NOTE);
        registered(class_7923.field_41178, "unfinished_handbook", ModItems.UNFINISHED_HANDBOOK);
        registered(class_7923.field_41178, "handbook", ModItems.HANDBOOK);
        registered(class_7923.field_49658, "page", ModComponents.PAGE);
        registered(class_7923.field_49658, "pages", ModComponents.PAGES);
        registered(class_7923.field_49658, "handbook_sign", ModComponents.HANDBOOK_SIGN);
        registered(class_7923.field_41189, "draft", ModRecipes.DRAFT_SERIALIZER);
        registered(class_7923.field_41189, "unfinished_handbook_take_page", ModRecipes.UNFINISHED_HANDBOOK_TAKE_PAGE_SERIALIZER);
        registered(class_7923.field_41189, "unfinished_handbook_add_page", ModRecipes.UNFINISHED_HANDBOOK_ADD_PAGE_SERIALIZER);
        registered(class_7923.field_41189, "handbook_copy", ModRecipes.HANDBOOK_COPY_SERIALIZER);
        registered(class_7923.field_41189, "draft_copy", ModRecipes.DRAFT_COPY_SERIALIZER);
        registered(class_7923.field_41189, "handbook_dye", ModRecipes.HANDBOOK_DYE_SERIALIZER);
        registered(class_7923.field_41187, "handbook_lectern", ModScreenHandlers.HANDBOOK_LECTERN);
        // Present after boot because loadOrCreate writes the defaults whenever the file is
        // missing.
        assertTrue(Files.isRegularFile(StandInSession.runDir().resolve("config/handbooks/config.json")));

        assertInstanceOf(PlayerEntityExtend.class, player);
        assertInstanceOf(PlayerEntityExtend.class, class_310.method_1551().field_1724);
        // 5120 * 1024 = 5,242,880 bytes has replaced the 1 set before joining. Elsewhere a config
        // max_image_size of 3 gives 3072, so the value is kilobytes times 1024.
        assertEquals(5120 * 1024, ServerImagesManager.INSTANCE.getMaxImageSizeBytes());
    }

    @Test
    void signHandbookOverTheTitleLimitIsRefusedByTheCodec() {
        class_1799 book = new class_1799(ModItems.UNFINISHED_HANDBOOK);
        book.method_57379(ModComponents.PAGES, List.of(new PageComponent(List.of(new TextPagePart("hi")), List.of())));
        player.method_31548().method_5447(0, book);
        // Captured so the check below sees a new refusal, not one left by an earlier test.
        RuntimeException before = Net.lastRefusal();

        // A 51-character title is one over what the codec allows, so the packet is refused and
        // slot 0 keeps the same unsigned book.
        ClientPlayNetworking.send(new ModPackets.C2S.SignHandbook(0, new HandbookSign("t".repeat(51), Optional.of("Steve"), true, 0)));
        StandIn.tick();
        assertNotSame(before, Net.lastRefusal());
        assertSame(book, player.method_31548().method_5438(0));

        // Exactly 50 characters passes: the slot now holds a HANDBOOK whose HANDBOOK_SIGN title is
        // the full string.
        ClientPlayNetworking.send(new ModPackets.C2S.SignHandbook(0, new HandbookSign("t".repeat(50), Optional.of("Steve"), true, 0)));
        StandIn.tick();
        class_1799 signed = player.method_31548().method_5438(0);
        assertTrue(signed.method_31574(ModItems.HANDBOOK));
        assertEquals("t".repeat(50), signed.method_58694(ModComponents.HANDBOOK_SIGN).title());
    }
}
