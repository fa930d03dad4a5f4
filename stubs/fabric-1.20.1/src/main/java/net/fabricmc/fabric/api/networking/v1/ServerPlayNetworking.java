// Stand-in for Fabric API's server play networking. A packet's bytes are copied off the sender's
// buffer and read from a new one: by the local client's receiver, or kept in the list of a player
// who is not the local client.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_634;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_634 local = class_310.method_1551().networkHandler;
        if (local != null && local.getServerPlayer() == player) {
            ClientPlayNetworking.receive(channel, buf.bytes());
        } else {
            player.received.add(new class_3222.Received(channel, buf.bytes()));
        }
    }

    /** A packet from a client arrives on the server; one on a channel nobody registered is dropped. */
    public static void receive(MinecraftServer server, class_3222 player, class_2960 channel, byte[] data) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) {
            handler.receive(server, player, new class_3244(player), new class_2540(Unpooled.wrappedBuffer(data)), new PacketSender() {});
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
