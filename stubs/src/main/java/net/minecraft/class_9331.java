// Stand-in for Minecraft's ComponentType (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;

import org.jetbrains.annotations.Nullable;

public interface class_9331<T> {

    public static class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9332<T> method_59871() {
            return this;
        }

        public class_9331<T> method_57880() {
            return new Impl<>(codec, packetCodec);
        }
    }

    // Identity is the instance: stacks key their components by it.
    record Impl<T>(@Nullable Codec<T> codec, @Nullable class_9139<? super class_9129, T> packetCodec) implements class_9331<T> {
        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public String toString() {
            return String.valueOf(class_7923.field_49658.getId(this));
        }
    }
}
