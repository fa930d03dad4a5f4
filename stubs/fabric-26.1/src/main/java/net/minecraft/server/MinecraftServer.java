// Stand-in for the Minecraft 26.1 server: one in-process server with its player list. A joining
// player gets a voice chat connection at its position, then Fabric's JOIN fires; leave() fires
// DISCONNECT. The local client's connection hears of joins, leaves and chat.
package net.minecraft.server;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import standin.voicechat.Pos;
import standin.voicechat.VoiceChat;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    public final ServerLevel level = new ServerLevel(this);

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerPlayer join(ServerPlayer player) {
        player.level = level;
        playerList.getPlayers().add(player);
        VoiceChat.server().connect(player.getUUID(), () -> new Pos(player.x, player.y, player.z));
        ClientPacketListener local = local();
        if (local != null) local.addPlayer(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), new PacketSender() {}, this);
        return player;
    }

    public void leave(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ServerGamePacketListenerImpl(player), this);
        playerList.getPlayers().remove(player);
        VoiceChat.server().disconnect(player.getUUID());
        ClientPacketListener local = local();
        if (local != null) local.removePlayer(player);
    }

    /** A player's chat line goes out to every player; the local client shows it. */
    public void chat(ServerPlayer sender, String message) {
        ClientPacketListener local = local();
        if (local != null) local.receiveChat(sender, message);
    }

    /** Makes the player a gamemaster; the server tells that player's client its new level. */
    public void op(ServerPlayer player) {
        player.permissionLevel = 2;
        ClientPacketListener local = local();
        if (local != null && local.serverPlayer() == player) Minecraft.getInstance().player.permissionLevel = 2;
    }

    private ClientPacketListener local() {
        ClientPacketListener local = Minecraft.getInstance().getConnection();
        return local != null && local.server() == this ? local : null;
    }
}
