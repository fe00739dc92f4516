/*
 * Holds images sent by the server, registered as textures under server_image_<id> and looked up by
 * the server's numeric id, plus the size limit the server announced. Lookups for ids that never
 * arrived or failed to decode fall back to TEXTURE_ERROR in getTextureErrorWrapped. clear releases
 * every stored texture and restores the default limit.
 */
package ru.aldavel.handbooks.client;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.config.HandbooksConfig;

@Environment(EnvType.CLIENT)
public class ServerImagesManager {

    public static final ServerImagesManager INSTANCE = new ServerImagesManager();
    private static final class_2960 TEXTURE_ERROR = Handbooks.id("textures/gui/texture_error.png");

    private final Int2ObjectMap<class_2960> textures = new Int2ObjectOpenHashMap<>();
    private int maxImageSize = HandbooksConfig.DEFAULT_MAX_IMAGE_SIZE;

    public void addTexture(int id, byte[] data) {
        // Any failure while decoding or registering is logged and the id is left unmapped, so
        // readers see it as missing instead of getting an exception.
        try {
            class_2960 identifier = Handbooks.id("server_image_" + id);
            class_1043 texture = new class_1043(identifier::method_12832, class_1011.method_49277(data));
            class_310.method_1551().method_1531().method_4616(identifier, texture);
            // A repeated id replaces the stored mapping, which holds the same identifier anyway.
            textures.put(id, identifier);
        } catch (Exception e) {
            Handbooks.LOGGER.error("Failed to load image got from server (id:{})", id, e);
        }
    }

    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    public Optional<class_2960> getTexture(int id) {
        return Optional.ofNullable(textures.get(id));
    }

    public class_2960 getTextureErrorWrapped(int id) {
        return getTexture(id).orElse(TEXTURE_ERROR);
    }

    public int getMaxImageSizeBytes() {
        // The stored value is scaled by 1024, so 256 becomes 262144 bytes.
        return maxImageSize * 1024;
    }

    public void clear() {
        textures.values().forEach(class_310.method_1551().method_1531()::method_4615);
        textures.clear();
        maxImageSize = HandbooksConfig.DEFAULT_MAX_IMAGE_SIZE;
    }

}
