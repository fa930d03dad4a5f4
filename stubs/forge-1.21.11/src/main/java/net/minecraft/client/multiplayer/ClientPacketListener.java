// Stand-in for Minecraft 1.21.11 ClientPacketListener: the local player's connection. Chat passes
// Forge's ClientChatEvent first; channel packets go to the server as bytes.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.network.SimpleChannel;

public class ClientPacketListener {
    /** A packet sent to the server: its channel and bytes. */
    public record Sent(Identifier channel, byte[] data) {
    }

    public final List<Sent> sent = new ArrayList<>();
    private final MinecraftServer server;
    private final ServerPlayer player;

    public ClientPacketListener(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public ServerPlayer getServerPlayer() {
        return player;
    }

    public void sendChat(String message) {
        server.receiveChat(player, ClientChatEvent.BUS.post(new ClientChatEvent(message)).getMessage());
    }

    public void send(SimpleChannel channel, byte[] data) {
        sent.add(new Sent(channel.name(), data));
        channel.receive(data, player);
    }
}
