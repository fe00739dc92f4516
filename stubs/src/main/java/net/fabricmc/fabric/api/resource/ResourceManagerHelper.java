// Stand-in for Fabric API's ResourceManagerHelper (not the real class): only what this mod calls.
package net.fabricmc.fabric.api.resource;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2960;

public interface ResourceManagerHelper {
    // The pack is the mod's resourcepacks/<id path>/ folder; false when the mod has no such folder.
    static boolean registerBuiltinResourcePack(class_2960 id, ModContainer container, ResourcePackActivationType activationType) {
        // Fabric API's registerBuiltinResourcePack also returns false when the mod has no such
        // folder.
        return standin.Loader.addBuiltinPack(id, container, activationType);
    }
}
