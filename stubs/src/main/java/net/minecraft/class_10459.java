// Stand-in for Minecraft's BooleanProperties (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_10459 {
    // "property" id of a condition in an item model definition -> the codec of its fields
    public static final class_5699.IdMapper<class_2960, MapCodec<? extends class_10460>> field_55372 = new class_5699.IdMapper<>();
}
