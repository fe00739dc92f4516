/*
 * Item tint source that colours a stack by its class_1767 component when one is present, and by a
 * configured default otherwise. The default comes from the model's default field, decoded with
 * class_5699.field_54067.
 */
package ru.aldavel.handbooks.client.item.tint;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_10401;
import net.minecraft.class_1309;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_5699;
import net.minecraft.class_638;
import net.minecraft.class_9334;
import net.minecraft.class_9848;

import org.jetbrains.annotations.Nullable;

public record BaseColorTintSource(int defaultColor) implements class_10401 {

    public static final MapCodec<BaseColorTintSource> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    class_5699.field_54067.fieldOf("default").forGetter(BaseColorTintSource::defaultColor)
            ).apply(instance, BaseColorTintSource::new)
    );

    @Override
    public int method_65389(class_1799 stack, @Nullable class_638 world, @Nullable class_1309 user) {
        class_1767 dyeColor = stack.method_58694(class_9334.field_49620);
        // Both branches pass through class_9848.method_61334, so the dye's method_7787 value and
        // defaultColor are treated alike; a stack without field_49620 always gets the default.
        return dyeColor != null ? class_9848.method_61334(dyeColor.method_7787()) : class_9848.method_61334(defaultColor);
    }

    @Override
    public MapCodec<? extends class_10401> method_65387() {
        return CODEC;
    }

}
