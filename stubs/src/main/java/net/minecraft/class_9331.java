// Stand-in for Minecraft's ComponentType (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_9331<T> {

    // Nothing here saves or sends stacks, so the codecs are not kept.
    public static class class_9332<T> {
        public class_9332<T> method_57881(Codec<T> codec) {
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            return this;
        }

        public class_9332<T> method_59871() {
            return this;
        }

        public class_9331<T> method_57880() {
            return new Impl<>();
        }
    }

    // Identity is the instance: stacks key their components by it.
    final class Impl<T> implements class_9331<T> {
        @Override
        public String toString() {
            return String.valueOf(class_7923.field_49658.getId(this));
        }
    }
}
