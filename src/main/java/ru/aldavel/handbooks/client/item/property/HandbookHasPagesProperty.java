/*
 * Item model property that is true when a handbook stack has at least one page; through the
 * List.of() default, an absent PAGES component counts as an empty list. The codec is a unit codec
 * because the property has no parameters.
 */
package ru.aldavel.handbooks.client.item.property;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_10460;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_638;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;

import ru.aldavel.handbooks.component.ModComponents;

public record HandbookHasPagesProperty() implements class_10460 {

    public static final MapCodec<HandbookHasPagesProperty> CODEC = MapCodec.unit(new HandbookHasPagesProperty());

    @Override
    public boolean method_65638(class_1799 stack, @Nullable class_638 world, @Nullable class_1309 entity, int seed, class_811 displayContext) {
        return !stack.method_58695(ModComponents.PAGES, List.of()).isEmpty();
    }

    @Override
    public MapCodec<? extends class_10460> method_65637() {
        return CODEC;
    }

}
