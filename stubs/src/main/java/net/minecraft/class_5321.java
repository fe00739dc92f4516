// Stand-in for Minecraft's RegistryKey (not the real class): only what this mod calls.
// ofRegistry keeps a readable name: the stand-in uses it, the mod does not.
package net.minecraft;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;

public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    private final class_2960 registry;
    private final class_2960 value;

    /**
     * Keys are not interned as in the game: each call makes a new object, so equals and hashCode
     * compare registry and value rather than identity.
     */
    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value, value);
    }

    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 registry) {
        return new class_5321<>(ROOT, registry);
    }

    public static <T> Codec<class_5321<T>> method_39154(class_5321<? extends class_2378<T>> registry) {
        return class_2960.CODEC.xmap(id -> method_29179(registry, id), class_5321::method_29177);
    }

    public static <T> class_9139<ByteBuf, class_5321<T>> method_56038(class_5321<? extends class_2378<T>> registry) {
        return class_9139.method_56434(class_2960.PACKET_CODEC, class_5321::method_29177, id -> method_29179(registry, id));
    }

    public class_2960 method_29177() { return value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> k && registry.equals(k.registry) && value.equals(k.value);
    }

    @Override
    public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }

    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
