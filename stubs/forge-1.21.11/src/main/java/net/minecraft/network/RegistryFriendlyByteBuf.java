// Stand-in for Minecraft 1.21.11 RegistryFriendlyByteBuf: the play-phase buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf buf) {
        super(buf);
    }
}
