/*
 * Registers the mod's network payloads: four client-to-server packets, each with a codec and a
 * receiver, and two server-to-client packets that are only registered here. Every receiver passes
 * the decoded payload to C2S.handler, which calls the payload's own handle. Each handle first
 * rejects any slot outside the hotbar and offhand on the calling thread. It then queues the rest
 * on the server, where the stack in that slot is read again and checked before it is changed or
 * replaced. The edit and sign paths pass client data through PageComponent.filter or
 * HandbookSign.withFilteredAuthorChange, together with the player, before storing it.
 */
package ru.aldavel.handbooks;

import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2596;
import net.minecraft.class_3222;
import net.minecraft.class_8705;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9334;

import ru.aldavel.handbooks.component.HandbookSign;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;
import ru.aldavel.handbooks.item.ModItems;

public class ModPackets {
    /**
     * Each client-to-server type is registered just before its receiver; the server-to-client
     * types get no receiver on this side.
     */
    public static void init() {
        PayloadTypeRegistry.playC2S().register(C2S.EditDraft.ID, C2S.EditDraft.PACKET_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(C2S.EditDraft.ID, (payload, context) -> C2S.handler(payload, context));
        PayloadTypeRegistry.playC2S().register(C2S.SignDraft.ID, C2S.SignDraft.PACKET_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(C2S.SignDraft.ID, (payload, context) -> C2S.handler(payload, context));
        PayloadTypeRegistry.playC2S().register(C2S.SignHandbook.ID, C2S.SignHandbook.PACKET_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(C2S.SignHandbook.ID, (payload, context) -> C2S.handler(payload, context));

        PayloadTypeRegistry.playC2S().register(C2S.ReadPages.ID, C2S.ReadPages.PACKET_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(C2S.ReadPages.ID, (payload, context) -> C2S.handler(payload, context));

        PayloadTypeRegistry.playS2C().register(S2C.ServerImage.ID, S2C.ServerImage.PACKET_CODEC);
        PayloadTypeRegistry.playS2C().register(S2C.MaxImageSize.ID, S2C.MaxImageSize.PACKET_CODEC);
    }

    public interface C2S extends class_8710 {
        /**
         * Generic, so one lambda shape serves every receiver while the payload's own handle does
         * the work.
         */
        static <T extends C2S> void handler(T payload, ServerPlayNetworking.Context context) {
            payload.handle(context);
        }

        void handle(ServerPlayNetworking.Context context);

        /**
         * Carries a slot index and a page for the DRAFT stack in that slot.
         */
        record EditDraft(int slot, PageComponent pageComponent) implements C2S {
            public static final class_8710.class_9154<EditDraft> ID = new class_8710.class_9154<>(Handbooks.id("edit_draft"));
            /**
             * Writes slot, then pageComponent, and decodes them in that order into the record
             * constructor; the three other C2S codecs follow the same pattern.
             */
            public static final class_9139<class_9129, EditDraft> PACKET_CODEC = class_9139.method_56435(
                    class_9135.field_48550, EditDraft::slot,
                    PageComponent.PACKET_CODEC, EditDraft::pageComponent,
                    EditDraft::new
            );

            @Override
            public class_8710.class_9154<? extends class_8710> method_56479() {
                return ID;
            }

            @Override
            public void handle(ServerPlayNetworking.Context context) {
                class_3222 player = context.player();
                int slot = slot();
                // Only hotbar slots and the offhand slot (40) are accepted
                if (!class_1661.method_7380(slot) && slot != 40) {
                    return;
                }
                PageComponent pageComponent = pageComponent();
                // The stack is fetched inside the queued task, so the DRAFT check sees the slot as
                // it is when the update runs; any other item leaves the slot unchanged.
                player.method_51469().method_8503().execute(() -> {
                    class_1799 stack = player.method_31548().method_5438(slot);
                    if (!stack.method_31574(ModItems.DRAFT)) {
                        return;
                    }
                    // The stored page (EMPTY when the stack has none) goes to PageComponent.filter
                    // with the client's page and the player, and only the filtered result is
                    // written back.
                    PageComponent oldPageComponent = stack.method_58695(ModComponents.PAGE, PageComponent.EMPTY);
                    PageComponent filteredPageComponent = PageComponent.filter(player, oldPageComponent, pageComponent);
                    stack.method_57379(ModComponents.PAGE, filteredPageComponent);
                });
            }
        }

        /**
         * Turns the DRAFT in the slot into a NOTE holding the page. If the page is empty, the slot
         * gets a new class_1802.field_8407 stack instead.
         */
        record SignDraft(int slot, PageComponent pageComponent) implements C2S {
            public static final class_8710.class_9154<SignDraft> ID = new class_8710.class_9154<>(Handbooks.id("sign_draft"));
            public static final class_9139<class_9129, SignDraft> PACKET_CODEC = class_9139.method_56435(
                    class_9135.field_48550, SignDraft::slot,
                    PageComponent.PACKET_CODEC, SignDraft::pageComponent,
                    SignDraft::new
            );

            @Override
            public class_8710.class_9154<? extends class_8710> method_56479() {
                return ID;
            }

            @Override
            public void handle(ServerPlayNetworking.Context context) {
                class_3222 player = context.player();
                int slot = slot();
                if (!class_1661.method_7380(slot) && slot != 40) {
                    return;
                }
                PageComponent pageComponent = pageComponent();
                context.server().execute(() -> {
                    class_1799 stack = player.method_31548().method_5438(slot);
                    if (!stack.method_31574(ModItems.DRAFT)) {
                        return;
                    }
                    if (pageComponent.isEmpty()) {
                        player.method_31548().method_5447(slot, new class_1799(class_1802.field_8407));
                        return;
                    }
                    // Filtered against EMPTY rather than the draft's stored page, so the new NOTE
                    // holds only what the client sent, after filtering.
                    PageComponent filteredPageComponent = PageComponent.filter(player, PageComponent.EMPTY, pageComponent);
                    class_1799 newStack = new class_1799(ModItems.NOTE);
                    newStack.method_57379(ModComponents.PAGE, filteredPageComponent);
                    player.method_31548().method_5447(slot, newStack);
                });
            }
        }

        /**
         * Turns an UNFINISHED_HANDBOOK into a HANDBOOK carrying the client's HandbookSign, after
         * passing it through HandbookSign.withFilteredAuthorChange with the player.
         */
        record SignHandbook(int slot, HandbookSign handbookSign) implements C2S {
            public static final class_8710.class_9154<SignHandbook> ID = new class_8710.class_9154<>(Handbooks.id("sign_handbook"));
            public static final class_9139<class_9129, SignHandbook> PACKET_CODEC = class_9139.method_56435(
                    class_9135.field_48550, SignHandbook::slot,
                    HandbookSign.PACKET_CODEC, SignHandbook::handbookSign,
                    SignHandbook::new
            );

            @Override
            public class_8710.class_9154<? extends class_8710> method_56479() {
                return ID;
            }

            @Override
            public void handle(ServerPlayNetworking.Context context) {
                class_3222 player = context.player();
                int slot = slot();
                if (!class_1661.method_7380(slot) && slot != 40) {
                    return;
                }
                HandbookSign handbookSign = handbookSign();
                context.server().execute(() -> {
                    class_1799 stack = player.method_31548().method_5438(slot);
                    if (!stack.method_31574(ModItems.UNFINISHED_HANDBOOK)) {
                        return;
                    }
                    List<PageComponent> pages = stack.method_58695(ModComponents.PAGES, List.of());
                    // A missing PAGES component also reads as empty here, so an unfinished book
                    // without pages is never signed and the slot keeps its stack.
                    if (pages.isEmpty()) {
                        return;
                    }
                    class_1799 newStack = new class_1799(ModItems.HANDBOOK);
                    // The new stack copies the old stack's class_9334.field_49620 and PAGES
                    // components as they are; only the sign data comes from the client.
                    newStack.method_57379(class_9334.field_49620, stack.method_58694(class_9334.field_49620));
                    newStack.method_57379(ModComponents.PAGES, stack.method_58694(ModComponents.PAGES));
                    newStack.method_57379(ModComponents.HANDBOOK_SIGN, HandbookSign.withFilteredAuthorChange(player, handbookSign));
                    player.method_31548().method_5447(slot, newStack);
                });
            }
        }

        /**
         * Carries a slot and a page index. The server calls PageComponent.unlockRecipes on the
         * stack's single PAGE, or on its PAGES up to that index.
         */
        record ReadPages(int slot, int page) implements C2S {
            public static final class_8710.class_9154<ReadPages> ID = new class_8710.class_9154<>(Handbooks.id("read_pages"));
            public static final class_9139<class_9129, ReadPages> PACKET_CODEC = class_9139.method_56435(
                    class_9135.field_48550, ReadPages::slot,
                    class_9135.field_48550, ReadPages::page,
                    ReadPages::new
            );

            @Override
            public void handle(ServerPlayNetworking.Context context) {
                class_3222 player = context.player();
                int slot = slot();
                int page = page();
                if (!class_1661.method_7380(slot) && slot != 40) {
                    return;
                }
                context.server().execute(() -> {
                    // No item type is checked: whatever stack sits in the slot is used, and a
                    // stack lacking the component read below changes nothing.
                    class_1799 stack = player.method_31548().method_5438(slot);
                    // A negative page refers to a single-page item
                    if (page < 0) {
                        PageComponent pageComponent = stack.method_58694(ModComponents.PAGE);
                        if (pageComponent != null) {
                            pageComponent.unlockRecipes(player);
                        }
                    } else {
                        List<PageComponent> list = stack.method_58694(ModComponents.PAGES);
                        if (list != null) {
                            Iterator<PageComponent> iterator = list.iterator();
                            // Unlocks pages 0 through page inclusive, stopping early at the list's
                            // end. Page 2 on a five-page list unlocks three pages, while page 10
                            // on a three-page list unlocks all three.
                            for (int i = 0; i <= page && iterator.hasNext(); i++) {
                                iterator.next().unlockRecipes(player);
                            }
                        }
                    }
                });
            }

            @Override
            public class_8710.class_9154<? extends class_8710> method_56479() {
                return ID;
            }
        }
    }

    /**
     * Payloads the server sends; init registers only their types and codecs, and createPacket
     * wraps a payload with ServerPlayNetworking.createS2CPacket.
     */
    public interface S2C extends class_8710 {
        default class_2596<class_8705> createPacket() {
            return ServerPlayNetworking.createS2CPacket(this);
        }

        /**
         * Carries one image's bytes under its cache id; ServerImageCache.syncImage sends it at
         * most once per player until that player's record is cleared.
         */
        record ServerImage(int id, byte[] data) implements S2C {
            public static final class_8710.class_9154<ServerImage> ID = new class_8710.class_9154<>(Handbooks.id("server_image"));
            public static final class_9139<class_9129, ServerImage> PACKET_CODEC = class_9139.method_56435(
                    class_9135.field_48550, ServerImage::id,
                    class_9135.field_48987, ServerImage::data,
                    ServerImage::new
            );

            @Override
            public class_8710.class_9154<? extends class_8710> method_56479() {
                return ID;
            }
        }

        /**
         * Holds the image size limit from the config, sent on join to clients that can receive it;
         * method_56434 builds its codec from this single field.
         */
        record MaxImageSize(int maxImageSize) implements S2C {
            public static final class_8710.class_9154<MaxImageSize> ID = new class_8710.class_9154<>(Handbooks.id("max_image_size"));
            public static final class_9139<class_9129, MaxImageSize> PACKET_CODEC = class_9139.method_56434(
                    class_9135.field_48550, MaxImageSize::maxImageSize,
                    MaxImageSize::new
            );

            @Override
            public class_8710.class_9154<? extends class_8710> method_56479() {
                return ID;
            }
        }
    }
}
