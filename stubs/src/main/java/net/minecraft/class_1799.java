// Stand-in for Minecraft's ItemStack (not the real class): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;

import net.fabricmc.fabric.api.item.v1.FabricItemStack;

import org.jetbrains.annotations.Nullable;

// An item, a count and the item's components (its defaults, then whatever was set on this stack).
public final class class_1799 implements FabricItemStack {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        this.components = new LinkedHashMap<>(this.item == null ? Map.of() : this.item.defaultComponents());
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return !method_7960() && tag.contains(class_7923.field_41178.getId(item));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        T value = method_58694(type);
        return value != null ? value : fallback;
    }

    // Sets (or with null removes) a component; returns the previous value. The shared EMPTY stack stays untouched.
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T method_57379(class_9331<T> type, @Nullable T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public <T> T method_57368(class_9331<T> type, T fallback, UnaryOperator<T> applier) {
        return method_57379(type, applier.apply(method_58695(type, fallback)));
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.count = count;
        return copy;
    }

    public class_2561 method_7964() {
        // The real stack returns its custom name component first when one is set; this stub always
        // asks the item.
        return method_7909().method_7864(this);
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a == b) return true;
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.item == b.item && a.count == b.count && Objects.equals(a.components, b.components);
    }

    @Override
    public String toString() {
        return method_7947() + " " + (method_7960() ? "air" : class_7923.field_41178.getId(item)) + (components.isEmpty() ? "" : " " + components.values());
    }
}
