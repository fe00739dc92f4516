// Stand-in for Fabric API's PayloadTypeRegistry (not the real class): only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B> {
    // One codec per id and direction; registering an id twice fails.
    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    static PayloadTypeRegistry<class_9129> playC2S() {
        return standin.Net.C2S;
    }

    static PayloadTypeRegistry<class_9129> playS2C() {
        return standin.Net.S2C;
    }
}
