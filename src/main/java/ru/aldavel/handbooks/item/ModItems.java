/*
 * Creates the four handbook items while the class initializes and queues each one with its id.
 * They are written into the class_7923.field_41178 registry only when init runs, and init also
 * adds them to the class_7706.field_41060 item group. Calling init triggers class initialization
 * first, so the static fields, and with them the queue, are filled before it is read.
 */
package ru.aldavel.handbooks.item;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.component.HandbookSign;
import ru.aldavel.handbooks.component.ModComponents;
import ru.aldavel.handbooks.component.PageComponent;

public class ModItems {

    /**
     * Must stay declared above the item fields. Static initializers run in source order, so
     * registerOnInit would otherwise add to a null list.
     */
    private static final List<Pair<class_2960, class_1792>> ITEMS_TO_REGISTER = new ArrayList<>();

    public static final DraftItem DRAFT = registerOnInit(
            "draft",
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_57349(class_9334.field_49620, class_1767.field_7942)
                    .method_57349(ModComponents.PAGE, PageComponent.EMPTY),
            DraftItem::new
    );
    public static final NoteItem NOTE = registerOnInit(
            "note",
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_57349(ModComponents.PAGE, PageComponent.EMPTY),
            NoteItem::new
    );
    public static final UnfinishedHandbookItem UNFINISHED_HANDBOOK = registerOnInit(
            "unfinished_handbook",
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_57349(class_9334.field_49620, class_1767.field_7957)
                    .method_57349(ModComponents.PAGES, List.of()),
            UnfinishedHandbookItem::new
    );
    public static final HandbookItem HANDBOOK = registerOnInit(
            "handbook",
            new class_1792.class_1793()
                    .method_7889(16)
                    .method_57349(class_9334.field_49620, class_1767.field_7957)
                    .method_57349(ModComponents.PAGES, List.of())
                    .method_57349(ModComponents.HANDBOOK_SIGN, HandbookSign.DEFAULT),
            HandbookItem::new
    );

    /**
     * Clears the queue after registering, so a second call registers nothing but still adds
     * another item group listener.
     */
    public static void init() {
        ITEMS_TO_REGISTER.forEach((pair) ->
                class_2378.method_10230(class_7923.field_41178, pair.getFirst(), pair.getSecond()));
        ITEMS_TO_REGISTER.clear();

        // The four items are inserted after class_1802.field_8674 in the order listed.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.addAfter(class_1802.field_8674,
                        DRAFT, NOTE, UNFINISHED_HANDBOOK, HANDBOOK));
    }

    /**
     * The registry key built from the namespaced id is set on the settings before the factory
     * runs, because the item is constructed from those settings. The item returned is the same
     * object later registered under that id.
     */
    private static <T extends class_1792> T registerOnInit(String modNamespaceId, class_1792.class_1793 settings, Function<class_1792.class_1793, T> factory) {
        class_2960 id = Handbooks.id(modNamespaceId);
        settings.method_63686(class_5321.method_29179(class_7924.field_41197, id));
        T item = factory.apply(settings);
        ITEMS_TO_REGISTER.add(new Pair<>(id, item));
        return item;
    }

}
