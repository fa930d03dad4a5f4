// Stand-in for Forge's SimpleChannel: messages by id, encoded into a netty buffer (id first)
// on one side and decoded on the other, then handed to the handler with a context.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Nothing goes over a network: a message is encoded to bytes and, for the local side, decoded and
 * handled at once on the calling thread, with the client's own player as sender on the way to the
 * server, where Forge sends a packet through the connection. Packets for other players are only
 * stored on them, and the version handshake runs only when a caller asks serverAccepts or
 * clientAccepts.
 */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAccepted;
    private final Predicate<String> serverAccepted;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version;
        this.clientAccepted = clientAccepted;
        this.serverAccepted = serverAccepted;
    }

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        Message<MSG> message = new Message<>(index, encoder, decoder, handler);
        byId.put(index, message);
        byType.put(type, message);
    }

    public <MSG> void sendToServer(MSG message) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        if (connection == null) throw new IllegalStateException("Not connected to a server");
        receive(encode(message), new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, connection.player()));
    }

    /** To the local client's player the packet is handled on the client; other players keep its bytes. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        for (ServerPlayer player : target.players().get()) {
            byte[] data = encode(message);
            if (connection != null && connection.player() == player) {
                receive(data, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
            } else {
                player.received.add(new ServerPlayer.Received(name, data));
            }
        }
    }

    public String version() {
        return version;
    }

    /** The handshake: whether each side accepts the other's protocol version. */
    public boolean serverAccepts(String clientVersion) {
        return serverAccepted.test(clientVersion);
    }

    public boolean clientAccepts(String serverVersion) {
        return clientAccepted.test(serverVersion);
    }

    /** Reads a message from bytes as they went over the wire. */
    public Object decode(byte[] data) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        return byId.get(buf.m_130242_()).decoder.apply(buf);
    }

    @SuppressWarnings("unchecked")
    private <MSG> byte[] encode(MSG message) {
        Message<MSG> type = (Message<MSG>) byType.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(type.id);
        type.encoder.accept(message, buf);
        return buf.bytes();
    }

    @SuppressWarnings("unchecked")
    private void receive(byte[] data, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        Message<Object> type = (Message<Object>) byId.get(buf.m_130242_());
        if (type != null) type.handler.accept(type.decoder.apply(buf), () -> context);
    }
}
