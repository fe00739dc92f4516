// Stand-in for Minecraft's RegistryByteBuf (not the real class): only what this mod calls.
// Wraps a netty buffer; the real one also carries the registry manager, which nothing here reads.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class class_9129 extends WrappedByteBuf {
    public class_9129(ByteBuf buf) {
        super(buf);
    }
}
