// Stand-in for Fabric API's client play networking: packets go to the server of the local
// client's connection as bytes, and come back the same way.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_2960 channel, class_2540 buf) {
        class_634 connection = class_310.method_1551().networkHandler;
        if (connection == null) throw new IllegalStateException("Cannot send packets when not in game!");
        ServerPlayNetworking.receive(connection.getServer(), connection.getServerPlayer(), channel, buf.bytes());
    }

    /** A packet from the server arrives; one on a channel nobody registered is dropped. */
    public static void receive(class_2960 channel, byte[] data) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        class_310 client = class_310.method_1551();
        if (handler != null) {
            handler.receive(client, client.networkHandler, new class_2540(Unpooled.wrappedBuffer(data)), new PacketSender() {});
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
