/*
 * Builds three data component types, for a single page, a list of pages and a handbook signature.
 * Each one pairs the saved codec with the network codec of its value type, and init registers all
 * three under this mod's ids.
 */
package ru.aldavel.handbooks.component;

import java.util.List;

import net.minecraft.class_2378;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.HandbooksConst;

public final class ModComponents {
    public static final class_9331<PageComponent> PAGE = new class_9331.class_9332<PageComponent>()
            .method_57881(PageComponent.CODEC)
            .method_57882(PageComponent.PACKET_CODEC)
            .method_59871()
            .method_57880();
    /**
     * The pages list is bounded by MAX_HANDBOOK_PAGES in both the saved form and the network form.
     */
    public static final class_9331<List<PageComponent>> PAGES = new class_9331.class_9332<List<PageComponent>>()
            .method_57881(PageComponent.CODEC.listOf(0, HandbooksConst.MAX_HANDBOOK_PAGES))
            .method_57882(PageComponent.PACKET_CODEC.method_56433(class_9135.method_58000(HandbooksConst.MAX_HANDBOOK_PAGES)))
            .method_59871()
            .method_57880();
    public static final class_9331<HandbookSign> HANDBOOK_SIGN = new class_9331.class_9332<HandbookSign>()
            .method_57881(HandbookSign.CODEC)
            .method_57882(HandbookSign.PACKET_CODEC)
            .method_59871()
            .method_57880();

    public static void init() {
        // All three types go into the same registry, under the ids page, pages and handbook_sign.
        class_2378.method_10230(class_7923.field_49658, Handbooks.id("page"), PAGE);
        class_2378.method_10230(class_7923.field_49658, Handbooks.id("pages"), PAGES);
        class_2378.method_10230(class_7923.field_49658, Handbooks.id("handbook_sign"), HANDBOOK_SIGN);
    }
}
