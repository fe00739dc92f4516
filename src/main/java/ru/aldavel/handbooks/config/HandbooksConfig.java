/*
 * Holds the mod's one setting, an image size limit in kilobytes, and binds it to
 * handbooks/config.json under the loader's config directory through JsonConfig. Its record codec
 * falls back to DEFAULT_MAX_IMAGE_SIZE for max_image_size, and the no-argument constructor is
 * passed to JsonConfig as well.
 */
package ru.aldavel.handbooks.config;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_5699;

public record HandbooksConfig(
        int maxImageSize
) {

    /**
     * 5120 kilobytes.
     */
    public static final int DEFAULT_MAX_IMAGE_SIZE = 1024 * 5;

    public static final JsonConfig<HandbooksConfig> INSTANCE = new JsonConfig<>(
            FabricLoader.getInstance().getConfigDir().resolve("handbooks").resolve("config.json").toString(),
            RecordCodecBuilder.create(instance -> instance.group(
                    JsonConfig.defaultedField(class_5699.field_33442, "max_image_size", () -> DEFAULT_MAX_IMAGE_SIZE)
                            .forGetter(HandbooksConfig::maxImageSize)
            ).apply(instance, HandbooksConfig::new)), HandbooksConfig::new
    );

    public HandbooksConfig() {
        this(DEFAULT_MAX_IMAGE_SIZE);
    }

    /**
     * Converts kilobytes to bytes, so 5120 gives 5242880. This is int arithmetic, so values above
     * 2097151 wrap past the int range.
     */
    public int getMaxImageSizeBytes() {
        return maxImageSize * 1024;
    }

}
