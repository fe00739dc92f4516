// Stand-in for Minecraft's Identifier (not the real class): only what this mod calls.
// CODEC and PACKET_CODEC keep readable names: the stand-in uses them, the mod does not.
package net.minecraft;

import com.mojang.serialization.*;
import io.netty.buffer.ByteBuf;

public final class class_2960 {
    public static final Codec<class_2960> CODEC = Codec.STRING.flatXmap(s -> {
        try {
            return DataResult.success(method_60654(s));
        } catch (IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }, id -> DataResult.success(id.toString()));
    public static final class_9139<ByteBuf, class_2960> PACKET_CODEC = class_9139.method_56434(class_9135.method_56364(32767), class_2960::toString, class_2960::method_60654);

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            throw new IllegalArgumentException("Not a valid identifier: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    // "ns:path", or "path" in the minecraft namespace.
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        // A leading colon, as in ":stone", gives an empty namespace here, whereas Minecraft's
        // Identifier falls back to the minecraft namespace.
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }


    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override
    public boolean equals(Object o) { return o instanceof class_2960 id && namespace.equals(id.namespace) && path.equals(id.path); }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
