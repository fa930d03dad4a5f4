// Stand-in for Minecraft 1.21.11 FriendlyByteBuf: the called reads and writes on a real netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public int readInt() {
        return buf.readInt();
    }

    public FriendlyByteBuf writeInt(int value) {
        buf.writeInt(value);
        return this;
    }

    public FriendlyByteBuf writeByte(int value) {
        buf.writeByte(value);
        return this;
    }

    /** The bytes written and not yet read: what goes over the wire. */
    public byte[] bytes() {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), bytes);
        return bytes;
    }
}
