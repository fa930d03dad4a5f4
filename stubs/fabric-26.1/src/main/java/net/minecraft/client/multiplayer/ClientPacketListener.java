// Stand-in for Minecraft 26.1 ClientPacketListener: the local client's connection to the server.
// It keeps the other players in the client level and shows received chat (after ALLOW_CHAT).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.time.Instant;
import java.util.UUID;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final MinecraftServer server;
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        this.serverPlayer = serverPlayer;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** The tab list entry of a player, or null for one not listed (vanished) or not online. */
    public PlayerInfo getPlayerInfo(UUID id) {
        return server.getPlayerList().getPlayers().stream().filter(p -> p.listed && p.getUUID().equals(id))
                .map(p -> new PlayerInfo(new GameProfile(p.getUUID(), p.getName().getString()))).findFirst().orElse(null);
    }

    public void addPlayer(ServerPlayer player) {
        if (player != serverPlayer) Minecraft.getInstance().level.players().add(new RemotePlayer(player));
    }

    public void removePlayer(ServerPlayer player) {
        Minecraft.getInstance().level.players().removeIf(p -> p.getUUID().equals(player.getUUID()));
    }

    /** A player chat line arrives: decorated as "<name> text", shown unless a listener refuses it. */
    public void receiveChat(ServerPlayer sender, String text) {
        String name = sender.getName().getString();
        ChatType.Bound params = new ChatType.Bound(Component.literal(name));
        Component decorated = params.decorate(Component.literal(text));
        if (ClientReceiveMessageEvents.ALLOW_CHAT.invoker().allowReceiveChatMessage(decorated,
                new PlayerChatMessage(sender.getUUID(), text), new GameProfile(sender.getUUID(), name), params, Instant.now())) {
            Minecraft.getInstance().gui.hud.getChat().addMessage(decorated);
        }
    }
}
