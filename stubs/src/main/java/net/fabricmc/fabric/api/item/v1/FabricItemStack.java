// Stand-in for Fabric API's FabricItemStack (not the real class): only what this mod calls.
package net.fabricmc.fabric.api.item.v1;

import net.minecraft.class_1799;

// Injected into ItemStack. No item in this stand-in leaves anything behind after crafting.
public interface FabricItemStack {
    default class_1799 getRecipeRemainder() {
        return class_1799.field_8037;
    }
}
