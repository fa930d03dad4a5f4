// Stand-in for Forge's NetworkDirection: which way a message goes, and its buffer type.
package net.minecraftforge.network;

import io.netty.buffer.ByteBuf;

import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;

public final class NetworkDirection<B extends FriendlyByteBuf> {
    public static final NetworkDirection<RegistryFriendlyByteBuf> PLAY_TO_SERVER = new NetworkDirection<>(RegistryFriendlyByteBuf::new);

    final Function<ByteBuf, B> buffer;

    private NetworkDirection(Function<ByteBuf, B> buffer) {
        this.buffer = buffer;
    }
}
