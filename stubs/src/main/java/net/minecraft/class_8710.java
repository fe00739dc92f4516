// Stand-in for Minecraft's CustomPayload (not the real class): only what this mod calls.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    // CustomPayload.Id
    record class_9154<T extends class_8710>(class_2960 id) {
    }

    // CustomPayload.Type: an id with the codec that carries its payloads
    record class_9155<B, T extends class_8710>(class_9154<T> id, class_9139<B, T> codec) {
    }
}
