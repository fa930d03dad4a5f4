// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Integer> INT = new StreamCodec<>() {
        @Override
        public Integer decode(FriendlyByteBuf buf) {
            return buf.readInt();
        }

        @Override
        public void encode(FriendlyByteBuf buf, Integer value) {
            buf.writeInt(value);
        }
    };

    StreamCodec<FriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(FriendlyByteBuf buf) {
            return buf.readVarInt();
        }

        @Override
        public void encode(FriendlyByteBuf buf, Integer value) {
            buf.writeVarInt(value);
        }
    };
}
