// Stand-in for Minecraft's Item (not the real class): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public class class_1792 implements class_1935 {
    private final Map<class_9331<?>, Object> components;
    @Nullable
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        this.components = Map.copyOf(settings.components);
        // A null key is allowed here; Minecraft's Item constructor throws when the settings carry
        // none.
        this.key = settings.key;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    Map<class_9331<?>, Object> defaultComponents() {
        return components;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, @Nullable class_1304 slot) {
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
    }

    // "item.<namespace>.<path>" from the registry key the settings carried
    public class_2561 method_7864(class_1799 stack) {
        class_2960 id = key != null ? key.method_29177() : class_7923.field_41178.getId(this);
        return class_2561.method_43471("item." + String.valueOf(id).replace(':', '.'));
    }

    @Override
    public String toString() {
        return String.valueOf(key != null ? key.method_29177() : class_7923.field_41178.getId(this));
    }

    public static class class_1793 {
        private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
        private class_5321<class_1792> key;

        // Nothing here caps a stack's count, so the maximum is not kept.
        public class_1793 method_7889(int maxCount) {
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }

    // What a tooltip is built for; nothing here reads it.
    public interface class_9635 {
    }
}
