// Stand-in for Minecraft 26.1 RegistryFriendlyByteBuf: the buffer of play payloads.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf buf) {
        super(buf);
    }
}
