// Stand-in for Minecraft's HandledScreens (not the real class): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        // Re-registering replaces here; Minecraft throws.
        PROVIDERS.put(type, provider);
    }

    // Opens the client's side of a menu the server opened: handler from the type, screen from the provider.
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> void method_17541(class_3917<T> type, class_310 client, int syncId, class_2561 title) {
        class_3930<T, ?> provider = (class_3930<T, ?>) PROVIDERS.get(type);
        // Minecraft only logs a warning here.
        if (provider == null) throw new IllegalStateException("No screen registered for " + type);
        provider.open(title, type, client, syncId);
    }

    public interface class_3930<T extends class_1703, U extends class_437 & class_3936<T>> {
        U create(T handler, class_1661 playerInventory, class_2561 title);

        default void open(class_2561 title, class_3917<T> type, class_310 client, int syncId) {
            U screen = create(type.create(syncId, client.field_1724.method_31548()), client.field_1724.method_31548(), title);
            client.field_1724.field_7512 = screen.method_17577();
            client.method_1507(screen);
        }
    }
}
