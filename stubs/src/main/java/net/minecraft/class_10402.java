// Stand-in for Minecraft's TintSourceTypes (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_10402 {
    // "type" id of a tint in an item model definition -> the codec of its fields
    public static final class_5699.IdMapper<class_2960, MapCodec<? extends class_10401>> field_55235 = new class_5699.IdMapper<>();
}
