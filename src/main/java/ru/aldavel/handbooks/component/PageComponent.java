/*
 * Holds one handbook page as a list of parts plus the recipes it grants. Edits a player submits go
 * through filter. It runs each part's own filter, drops the parts that come back null, and keeps
 * the previous recipes unless canChangeRecipes allows a change. unlockRecipes then hands the
 * stored recipes to a player.
 */
package ru.aldavel.handbooks.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_1657;
import net.minecraft.class_1860;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record PageComponent(List<PagePart> parts, List<class_5321<class_1860<?>>> recipes) {
    /**
     * A page accepts at most 20 parts and 10 recipes. The parts field is required, while a missing
     * recipes field decodes as an empty list.
     */
    public static final Codec<PageComponent> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                            PagePart.CODEC.listOf(0, 20).fieldOf("parts").forGetter(PageComponent::parts),
                            class_5321.method_39154(class_7924.field_52178).listOf(0, 10).fieldOf("recipes").orElseGet(List::of).forGetter(PageComponent::recipes)
                    )
                    .apply(instance, PageComponent::new)
    );
    public static final class_9139<class_9129, PageComponent> PACKET_CODEC = class_9139.method_56435(
            PagePart.PACKET_CODEC.method_56433(class_9135.method_58000(20)),
            PageComponent::parts,
            class_5321.method_56038(class_7924.field_52178).method_56433(class_9135.method_58000(10)),
            PageComponent::recipes,
            PageComponent::new
    );
    public static final PageComponent EMPTY = new PageComponent(List.of(), List.of());

    public void unlockRecipes(class_3222 player) {
        if (!recipes.isEmpty()) {
            player.method_7335(recipes);
        }
    }

    public boolean isEmpty() {
        // The identity check is a shortcut for the shared EMPTY instance; any other page counts as
        // empty only when it has neither parts nor recipes.
        return this == EMPTY || (parts().isEmpty() && recipes().isEmpty());
    }

    public static boolean canChangeRecipes(class_1657 player) {
        return player.method_68878();
    }

    public static PageComponent filter(class_3222 player, PageComponent prev, PageComponent newC) {
        // Parts always come from the new page, but recipes do only when allowed. For example, a
        // player who may not change recipes and submits [a, b] over a previous empty list gets a
        // page with no recipes.
        boolean canChange = canChangeRecipes(player);
        return new PageComponent(
                filterPageParts(player, newC.parts()),
                canChange ? newC.recipes() : prev.recipes()
        );
    }

    private static List<PagePart> filterPageParts(class_3222 player, List<PagePart> parts) {
        // Stream.toList returns an unmodifiable list, so the filtered parts cannot be changed
        // afterward.
        return parts.stream()
                .map(part -> part.filter(player))
                .filter(Objects::nonNull)
                .toList();
    }
}
