// Stand-in for NeoForge's PacketDistributor: payloads go through their codecs and a byte buffer to the receiver.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Cannot send payloads when not in game");
        // NeoForge sends the payload over the connection and handles it later; this stub runs the
        // server handler at once, on this thread.
        receive(bytes(payload), true, connection.getServerPlayer());
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        ClientPacketListener connection = client.getConnection();
        byte[] data = bytes(payload);
        if (connection != null && connection.getServerPlayer() == player) {
            receive(data, false, client.player);
        } else {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(data));
            // Players other than the local one get no handler call: the decoded payload only joins
            // their received list, where NeoForge would send it over their connection.
            player.received.add((CustomPacketPayload) registration(ResourceLocation.parse(buf.readUtf())).codec().decode(buf));
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().players) {
            sendToPlayer(player, payload);
        }
    }

    @SuppressWarnings("unchecked")
    private static byte[] bytes(CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        buf.writeUtf(id.toString());
        ((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) registration(id).codec()).encode(buf, payload);
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        return data;
    }

    private static PayloadRegistrar.Registration<?> registration(ResourceLocation id) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.registered().get(id);
        if (registration == null) throw new IllegalStateException("Unregistered payload " + id);
        return registration;
    }

    /** A payload that arrives on the wrong side is dropped. */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void receive(byte[] data, boolean onServer, Player player) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(data));
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) registration(ResourceLocation.parse(buf.readUtf()));
        if (registration.toServer() != onServer) return;
        T decoded = registration.codec().decode(buf);
        registration.handler().handle(decoded, () -> player);
    }
}
