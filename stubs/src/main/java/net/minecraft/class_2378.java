// Stand-in for Minecraft's Registry (not the real class): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

// Values by Identifier, in registration order; an id or a value can be registered once.
public interface class_2378<T> {

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((Simple<V>) registry).add(id, value);
        return value;
    }

    @Nullable
    T get(class_2960 id);

    @Nullable
    class_2960 getId(T value);


    final class Simple<T> implements class_2378<T> {
        private final class_5321<? extends class_2378<T>> key;
        private final Map<class_2960, T> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> ids = new java.util.IdentityHashMap<>();

        public Simple(class_5321<? extends class_2378<T>> key) {
            this.key = key;
        }

        /**
         * No freezing here: values can be added at any time, while Minecraft's registries refuse
         * new entries once frozen.
         */
        synchronized void add(class_2960 id, T value) {
            if (byId.containsKey(id)) throw new IllegalStateException("Already registered: " + id + " in " + key.method_29177());
            if (ids.containsKey(value)) throw new IllegalStateException("Registered twice: " + value + " as " + id);
            byId.put(id, value);
            ids.put(value, id);
        }

        @Override
        public synchronized T get(class_2960 id) {
            return byId.get(id);
        }

        @Override
        public synchronized class_2960 getId(T value) {
            return ids.get(value);
        }
    }
}
