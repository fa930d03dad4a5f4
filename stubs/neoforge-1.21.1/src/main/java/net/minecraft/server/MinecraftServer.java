// Stand-in for the Minecraft server: one in-process server with its player list.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

public class MinecraftServer {
    public final List<ServerPlayer> players = new ArrayList<>();

    /** Tasks for the server thread run at once. */
    public void execute(Runnable task) {
        // Runs on the calling thread whatever thread that is; Minecraft queues a task given from
        // another thread for the server thread.
        task.run();
    }

    private ClientPacketListener localConnection() {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.getServer() == this ? connection : null;
    }

    public ServerPlayer join(ServerPlayer player) {
        players.add(player);
        VoiceChat.server().connect(player.getUUID(), () -> new Pos(player.getX(), player.getY(), player.getZ()));
        ClientPacketListener local = localConnection();
        if (local != null && local.getServerPlayer() != player) Minecraft.getInstance().level.players().add(new RemotePlayer(player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        players.remove(player);
        VoiceChat.server().disconnect(player.getUUID());
        if (localConnection() != null) Minecraft.getInstance().level.players().removeIf(p -> p.getUUID().equals(player.getUUID()));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    /** A player writes in chat: the local client receives the line. */
    public void chat(ServerPlayer from, String text) {
        if (localConnection() != null) {
            Minecraft.getInstance().receivePlayerChat(from.getUUID(), Component.translatable("chat.type.text", from.getName(), text));
        }
    }
}
