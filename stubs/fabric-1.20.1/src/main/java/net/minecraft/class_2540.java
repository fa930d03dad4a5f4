// Stand-in for Minecraft 1.20.1 PacketByteBuf: the called reads and writes on a real netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public int readInt() {
        return buf.readInt();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public void writeInt(int value) {
        buf.writeInt(value);
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public void writeFloat(float value) {
        buf.writeFloat(value);
    }

    /** The bytes written and not yet read: what goes over the wire. */
    public byte[] bytes() {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), bytes);
        return bytes;
    }
}
